/*
 * Shared consumer from create(); accept() casts each item to FeedJobItem and passes it to
 * DataWrapper.addSearchFeedItemOne, so any effect happens there and other types throw
 * ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.FeedJobItem;

final class SearchFeedItemConsumerOne implements Consumer {

	private static final SearchFeedItemConsumerOne INSTANCE = new SearchFeedItemConsumerOne();

	private SearchFeedItemConsumerOne() {
	}

	public static Consumer create() {
		return INSTANCE;
	}

	public void accept(Object item) {
		DataWrapper.addSearchFeedItemOne((FeedJobItem) item);
	}
}
