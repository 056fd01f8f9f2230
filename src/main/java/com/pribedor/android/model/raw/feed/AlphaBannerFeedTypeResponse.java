/*
 * Feed section whose items are banner records; the constructor sets an empty list, so a new
 * instance has non-null items.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class AlphaBannerFeedTypeResponse extends FeedTypeResponse<AlphaBannerDataResponse.AlphaBannerData> {
    public AlphaBannerFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
