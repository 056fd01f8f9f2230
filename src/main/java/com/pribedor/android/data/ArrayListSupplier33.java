/*
 * Singleton supplier from create(); each get() returns a newly allocated, empty, raw ArrayList
 * that no other caller holds.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier33 implements Supplier {

	private static final ArrayListSupplier33 INSTANCE = new ArrayListSupplier33();

	private ArrayListSupplier33() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	public Object get() {
		return new ArrayList();
	}
}
