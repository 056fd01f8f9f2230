package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

/**
 * Stateless singleton supplier; each get returns a distinct empty ArrayList for collecting stream
 * results.
 */
final class ArrayListSupplier13 implements Supplier {
    private static final ArrayListSupplier13 instance = new ArrayListSupplier13();

    private ArrayListSupplier13() {
    }

    public static Supplier create() {
        return instance;
    }

    @Override
    public Object get() {
        return new ArrayList();
    }
}
