/*
 * Feed section typed to featured news items; its constructor sets an empty items list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class FeaturedNewsFeedTypeResponse extends FeedTypeResponse<FeaturedNewsDataResponse> {
    public FeaturedNewsFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
