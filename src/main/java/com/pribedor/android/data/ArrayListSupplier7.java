/*
 * Supplies empty ArrayLists from a single stateless instance that create returns.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier7 implements Supplier {
    private static final ArrayListSupplier7 instance = new ArrayListSupplier7();

    private ArrayListSupplier7() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // Each call creates a fresh list, so nothing carries over between callers.
        return new ArrayList();
    }
}
