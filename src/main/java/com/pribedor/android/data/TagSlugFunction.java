/*
 * Stateless Function that maps each Tag to its getSlug value; create always returns one shared
 * instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.Tag;

final class TagSlugFunction implements Function {
    private static final TagSlugFunction instance = new TagSlugFunction();

    private TagSlugFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Input that is not a Tag throws ClassCastException here.
        return ((Tag) obj).getSlug();
    }
}
