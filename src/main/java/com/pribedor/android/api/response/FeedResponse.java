/*
 * Feed page with a count, a sequence number kept as a string, and a stream list that starts empty,
 * not null.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.feed.FeedTypeResponse;

import java.util.ArrayList;

public class FeedResponse extends BaseResponse {
    public int count;
    public String seq_num;
    public ArrayList<FeedTypeResponse> stream = new ArrayList<>();

}
