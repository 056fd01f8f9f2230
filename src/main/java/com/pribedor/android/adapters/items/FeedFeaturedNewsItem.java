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

    /**
     * Without a video URL this is always FEATURED_NEWS; its source and video links are unknown ("",
     * as ActivityNavigator.showFeedItem passes them). created and messageCount are not kept: no
     * news card shows them.
     */
    public FeedFeaturedNewsItem(String uniqueId, String pictureUrl, String title, String additionalInfo,
                                String created, String description, boolean isBookmarked, float imageRatio,
                                int messageCount) {
        super(uniqueId, null, pictureUrl, title, additionalInfo, "", "", description, isBookmarked, imageRatio);
        setType(Type.FEATURED_NEWS);
    }
}
