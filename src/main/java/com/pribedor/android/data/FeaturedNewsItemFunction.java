/*
 * Shared function from create() that wraps each featured-news response it receives in a new
 * FeedFeaturedNewsItem.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.FeedFeaturedNewsItem;
import com.pribedor.android.model.raw.feed.FeaturedNewsDataResponse;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

final class FeaturedNewsItemFunction implements Function {

	private static final FeaturedNewsItemFunction INSTANCE = new FeaturedNewsItemFunction();

	private FeaturedNewsItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		// The input must pass both casts or a ClassCastException is thrown; the outer cast gives
		// the constructor a NewsFeedItemResponse-typed argument.
		return new FeedFeaturedNewsItem((NewsFeedItemResponse) (FeaturedNewsDataResponse) response);
	}
}
