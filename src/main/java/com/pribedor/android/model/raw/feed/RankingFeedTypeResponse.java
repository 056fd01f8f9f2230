/*
 * Feed section typed to ranking items, starting with an empty list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class RankingFeedTypeResponse extends FeedTypeResponse<RankingDataResponse> {
    public RankingFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
