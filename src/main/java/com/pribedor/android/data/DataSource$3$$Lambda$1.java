/*
 * Stateless Predicate for filtering feed items. test casts its argument to NewsFeedItemResponse
 * and delegates to DataSource$3._lambda$run$0, so a value of any other type throws
 * ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

final class DataSource$3$$Lambda$1 implements Predicate {
    private static final DataSource$3$$Lambda$1 instance;

    private DataSource$3$$Lambda$1() {
    }

    static {
        instance = new DataSource$3$$Lambda$1();
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    public boolean test(Object obj) {
        return DataSource$3._lambda$run$0((NewsFeedItemResponse) obj);
    }
}
