/*
 * Feed section typed to syndicate items, starting with an empty list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class SyndicateFeedTypeResponse extends FeedTypeResponse<SyndicateDataResponse> {
    public SyndicateFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
