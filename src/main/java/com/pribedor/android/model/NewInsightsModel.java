/*
 * Bundles what a feed refresh yields: the new feed items, a sequence number, the notification
 * entries and the whole FeedResponse. All four are passed in once and returned unchanged.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

import java.util.ArrayList;
import java.util.List;

public class NewInsightsModel {

    private List<FeedItem> newFeeds;
     /**
      * Kept as the String it was given; nothing in this class parses or compares it.
      */
     private String seqNum;
    private ArrayList<NotificationDataResponse> notification;
    /**
     * The full response is kept alongside the parts taken from it, so callers can reach fields
     * that were not copied out.
     */
    private FeedResponse response;

    public NewInsightsModel(List<FeedItem> newFeeds, String seqNum, ArrayList<NotificationDataResponse> notification, FeedResponse response) {
        this.newFeeds = newFeeds;
        this.seqNum = seqNum;
        this.notification = notification;
        this.response = response;
    }

    public List<FeedItem> getNewFeeds() {
        return newFeeds;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public ArrayList<NotificationDataResponse> getNotification() {
        return notification;
    }

    public FeedResponse getResponse() {
        return response;
    }

}
