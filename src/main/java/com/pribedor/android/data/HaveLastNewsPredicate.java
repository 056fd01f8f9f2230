/*
 * Predicate over FeedItem that captures one reference item at creation. It answers each test by
 * calling DataSource._lambda$haveLastNews$16 with that item and the candidate.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.adapters.items.FeedItem;

final class HaveLastNewsPredicate implements Predicate<FeedItem> {

    private final FeedItem item;

    private HaveLastNewsPredicate(FeedItem item) {
        this.item = item;
    }

    public static Predicate<FeedItem> create(FeedItem item) {
        return new HaveLastNewsPredicate(item);
    }

    @Override
    public boolean test(FeedItem current) {
        // The captured item goes first and the tested one second.
        return DataSource._lambda$haveLastNews$16(item, current);
    }
}
