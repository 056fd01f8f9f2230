/*
 * Supplies empty ArrayLists through one stateless instance that create returns.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier3 implements Supplier {
    private static final ArrayListSupplier3 instance = new ArrayListSupplier3();

    private ArrayListSupplier3() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // Each call allocates a new list, so the results of separate callers stay apart.
        return new ArrayList();
    }
}
