/*
 * Hands out one shared stateless instance whose get returns an empty ArrayList.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class ArrayListSupplier9 implements Supplier {
    private static final ArrayListSupplier9 instance = new ArrayListSupplier9();

    private ArrayListSupplier9() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        // A fresh list per call keeps each caller's contents separate.
        return new ArrayList();
    }
}
