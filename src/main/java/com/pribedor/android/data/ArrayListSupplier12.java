/*
 * Hands out one shared stateless instance whose get returns an empty ArrayList.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier12 implements Supplier {
    private static final ArrayListSupplier12 instance = new ArrayListSupplier12();

    private ArrayListSupplier12() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // Each call builds a new list, so callers never fill the same one.
        return new ArrayList();
    }
}
