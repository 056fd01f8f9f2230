/*
 * Supplies empty ArrayLists; create always returns the same stateless instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier2 implements Supplier {
    private static final ArrayListSupplier2 instance = new ArrayListSupplier2();

    private ArrayListSupplier2() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // A fresh list per call, so no two callers ever share one.
        return new ArrayList();
    }
}
