/*
 * One batch of news feed items, together with the count, from and total_count values the payload
 * returns.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

import java.util.ArrayList;

public class NewsByTagResponse extends BaseResponse {

    public ArrayList<NewsFeedItemResponse> stream;
    public int count;
    public int from;
    /**
     * The JSON key total_count maps to totalCount, while count and from keep their JSON names.
     */
    @SerializedName("total_count")
    public int totalCount;
}
