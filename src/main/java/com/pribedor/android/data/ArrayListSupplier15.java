/*
 * Singleton supplier from create(); its get() returns a fresh empty ArrayList each time, so lists
 * from separate calls are never shared.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier15 implements Supplier {

	private static final ArrayListSupplier15 INSTANCE = new ArrayListSupplier15();

	private ArrayListSupplier15() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	public Object get() {
		return new ArrayList();
	}
}
