/*
 * Feed section typed to banner items, with items initialized to an empty list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class BannerFeedTypeResponse extends FeedTypeResponse<BannerDataResponse> {
    public BannerFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
