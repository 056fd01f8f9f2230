package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

/**
 * Becomes VIDEO_NEWS when the response is a video, otherwise FEATURED_NEWS, overriding the type
 * set in super.
 */
public class FeedFeaturedNewsItem extends FeedNewsItem {

    public FeedFeaturedNewsItem(NewsFeedItemResponse newsResponse) {
        super(newsResponse);

        if (isVideo(newsResponse)) {
            setType(Type.VIDEO_NEWS);
        } else {
            setType(Type.FEATURED_NEWS);
        }
    }
}
