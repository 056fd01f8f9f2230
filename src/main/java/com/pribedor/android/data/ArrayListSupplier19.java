/*
 * Stateless supplier shared through create(); every get() call yields a distinct empty ArrayList,
 * so callers never share one list.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier19 implements Supplier {

	private static final ArrayListSupplier19 INSTANCE = new ArrayListSupplier19();

	private ArrayListSupplier19() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	public Object get() {
		return new ArrayList();
	}
}
