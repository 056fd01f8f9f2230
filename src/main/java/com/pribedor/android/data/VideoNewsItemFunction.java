/*
 * Shared function from create() that wraps each video-news response it receives in a new
 * FeedVideoNewsItem.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.FeedVideoNewsItem;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;
import com.pribedor.android.model.raw.feed.VideoNewsDataResponse;

final class VideoNewsItemFunction implements Function {

	private static final VideoNewsItemFunction INSTANCE = new VideoNewsItemFunction();

	private VideoNewsItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		// The input must pass both casts or a ClassCastException is thrown; the outer cast gives
		// the constructor a NewsFeedItemResponse-typed argument.
		return new FeedVideoNewsItem((NewsFeedItemResponse) (VideoNewsDataResponse) response);
	}
}
