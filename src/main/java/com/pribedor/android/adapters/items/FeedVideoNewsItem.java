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
}
