/*
 * One shared instance comes from create(); each get() call constructs a new, empty ArrayList that
 * belongs only to its caller.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier17 implements Supplier {

	private static final ArrayListSupplier17 INSTANCE = new ArrayListSupplier17();

	private ArrayListSupplier17() {
	}

	public static Supplier create() {
		return INSTANCE;
	}

	public Object get() {
		return new ArrayList();
	}
}
