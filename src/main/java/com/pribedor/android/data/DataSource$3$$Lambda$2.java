/*
 * Stateless Supplier that returns a new, empty ArrayList on each get call, giving DataSource$3 the
 * target collection for its filtered items.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Supplier;

import java.util.ArrayList;

final class DataSource$3$$Lambda$2 implements Supplier {
    private static final DataSource$3$$Lambda$2 instance;

    private DataSource$3$$Lambda$2() {
    }

    static {
        instance = new DataSource$3$$Lambda$2();
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    public Object get() {
        return new ArrayList();
    }
}
