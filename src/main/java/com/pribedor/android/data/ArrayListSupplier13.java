/*
 * create() hands out one static instance, while get() allocates a separate empty ArrayList on
 * every call for the caller to fill.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier13 implements Supplier {

	private static final ArrayListSupplier13 INSTANCE = new ArrayListSupplier13();

	private ArrayListSupplier13() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	@Override
	public Object get() {
		return new ArrayList();
	}
}
