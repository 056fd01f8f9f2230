/*
 * Shared function from create() that wraps each simple-news response it receives in a new
 * FeedSimpleNewsItem.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.FeedSimpleNewsItem;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;
import com.pribedor.android.model.raw.feed.SympleNewsDataResponse;

final class SimpleNewsItemFunction implements Function {

	private static final SimpleNewsItemFunction INSTANCE = new SimpleNewsItemFunction();

	private SimpleNewsItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		// The input must pass both casts or a ClassCastException is thrown; the outer cast gives
		// the constructor a NewsFeedItemResponse-typed argument.
		return new FeedSimpleNewsItem((NewsFeedItemResponse) (SympleNewsDataResponse) response);
	}
}
