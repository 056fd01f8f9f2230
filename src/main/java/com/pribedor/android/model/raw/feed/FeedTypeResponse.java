/*
 * Generic feed section pairing a type string with a list of T items.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.api.response.BaseResponse;

import java.util.ArrayList;

public class FeedTypeResponse<T> extends BaseResponse {
    public String type;
    public ArrayList<T> items;
}
