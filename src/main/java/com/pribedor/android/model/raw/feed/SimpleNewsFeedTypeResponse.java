/*
 * Feed section typed to SympleNewsDataResponse items, with an empty starting list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class SimpleNewsFeedTypeResponse extends FeedTypeResponse<SympleNewsDataResponse> {
    public SimpleNewsFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
