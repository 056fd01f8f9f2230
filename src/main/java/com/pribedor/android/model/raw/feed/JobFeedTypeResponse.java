/*
 * Feed section typed to job items, with an empty starting list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class JobFeedTypeResponse extends FeedTypeResponse<JobDataResponse> {
    public JobFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
