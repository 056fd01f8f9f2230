/*
 * Supplies empty ArrayLists from one shared, stateless instance that create returns.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier implements Supplier {
    private static final ArrayListSupplier instance = new ArrayListSupplier();

    private ArrayListSupplier() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // Each call builds a new list, so no two callers share one.
        return new ArrayList();
    }
}
