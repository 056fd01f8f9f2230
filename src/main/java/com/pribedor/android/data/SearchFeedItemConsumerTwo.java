/*
 * Shared consumer from create(); accept() casts each item to FeedJobItem and passes it to
 * DataWrapper.addSearchFeedItemTwo, so any effect happens there and other types throw
 * ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.FeedJobItem;

final class SearchFeedItemConsumerTwo implements Consumer {

	private static final SearchFeedItemConsumerTwo INSTANCE = new SearchFeedItemConsumerTwo();

	private SearchFeedItemConsumerTwo() {
	}

	public static Consumer create() {
		return INSTANCE;
	}

	public void accept(Object item) {
		DataWrapper.addSearchFeedItemTwo((FeedJobItem) item);
	}
}
