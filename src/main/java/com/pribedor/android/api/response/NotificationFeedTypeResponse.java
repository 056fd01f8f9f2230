/*
 * Notification feed entry that extends FeedTypeResponse, not BaseResponse, with from and count
 * kept as strings and a records list that starts empty.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.feed.FeedTypeResponse;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

import java.util.ArrayList;

public class NotificationFeedTypeResponse extends FeedTypeResponse {

    public String from;
    public String count;
    public ArrayList<NotificationDataResponse> records = new ArrayList<>();
}
