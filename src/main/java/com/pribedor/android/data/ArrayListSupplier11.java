/*
 * Stateless supplier shared through create(); each get() call builds a new, empty, raw ArrayList,
 * so no two callers share a list.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier11 implements Supplier {

	private static final ArrayListSupplier11 INSTANCE = new ArrayListSupplier11();

	private ArrayListSupplier11() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	@Override
	public Object get() {
		return new ArrayList();
	}
}
