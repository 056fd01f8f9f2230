/*
 * Feed section typed to video news items, starting with an empty list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class VideoNewsFeedTypeResponse extends FeedTypeResponse<VideoNewsDataResponse> {
    public VideoNewsFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
