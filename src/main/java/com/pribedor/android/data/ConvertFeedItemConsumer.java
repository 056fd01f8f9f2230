/*
 * Processes a stream of feed items against one fixed position. Each accepted element is cast to
 * FeedItem and sent to DataSource with the position fixed at creation.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.FeedItem;

final class ConvertFeedItemConsumer implements Consumer {

    private final int position;

    private ConvertFeedItemConsumer(int position) {
        this.position = position;
    }

    public static Consumer create(int position) {
        return new ConvertFeedItemConsumer(position);
    }

    @Override
    public void accept(Object o) {
        // An element that is not a FeedItem makes this cast throw ClassCastException.
        DataSource.handleConvertFeedItem(position, (FeedItem) o);
    }
}
