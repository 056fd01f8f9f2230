package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

public class FeedVideoNewsItem extends FeedNewsItem {
    public FeedVideoNewsItem(NewsFeedItemResponse newsFeedItemResponse) {
        super(newsFeedItemResponse);
        // isVideo is inherited from the parent class; the type chosen here overrides whatever the
        // parent constructor set.
        if(isVideo(newsFeedItemResponse)){
            setType(FeedItem.Type.VIDEO_NEWS);
        }else{
            setType(FeedItem.Type.FEATURED_NEWS);

        }
    }

    /**
     * A video item's source URL is the video itself, so it is also the URL the player opens.
     * created and messageCount are not kept: no news card shows them.
     */
    public FeedVideoNewsItem(String uniqueId, String thumbUrl, String pictureUrl, String title, String additionalInfo,
                             String created, String sourceUrl, boolean isBookmarked, float imageRatio,
                             String description, int messageCount) {
        super(uniqueId, thumbUrl, pictureUrl, title, additionalInfo, sourceUrl, sourceUrl, description, isBookmarked, imageRatio);
        setType(FeedItem.Type.VIDEO_NEWS);
    }
}
