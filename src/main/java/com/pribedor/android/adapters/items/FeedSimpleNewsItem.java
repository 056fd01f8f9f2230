/*
 * News item typed SIMPLE_NEWS. Each constructor forwards to the matching FeedNewsItem constructor
 * and then sets the type.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

public class FeedSimpleNewsItem extends FeedNewsItem {

	public FeedSimpleNewsItem(NewsFeedItemResponse newsResponse) {
		super(newsResponse);
		// The type is set after the parent constructor has copied the fields, so SIMPLE_NEWS is
		// the value left in place.
		setType(Type.SIMPLE_NEWS);
	}

	/**
	 * created and messageCount are not kept: no news card shows them.
	 */
	public FeedSimpleNewsItem(String uniqueId, String thumbUrl, String pictureUrl, String title, String additionalInfo,
							  String created, String sourceUrl, String videoUrl, String description,
							  boolean isBookmarked, float imageRatio, int messageCount) {
		super(uniqueId, thumbUrl, pictureUrl, title, additionalInfo, sourceUrl, videoUrl, description, isBookmarked, imageRatio);
		setType(Type.SIMPLE_NEWS);
	}
}
