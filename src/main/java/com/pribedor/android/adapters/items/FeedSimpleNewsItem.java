package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

public class FeedSimpleNewsItem extends FeedNewsItem {

	public FeedSimpleNewsItem(NewsFeedItemResponse newsResponse) {
		super(newsResponse);
		// Overrides the type set by the parent constructor.
		setType(Type.SIMPLE_NEWS);
	}
}
