/*
 * TIApi response listener that captures a FeedItem, an ArrayList and a BaseCallback. On onResponse
 * it forwards item, list, callback and the retrofit2 Response, in that order, to
 * DataSource._lambda$updateFeed$14.
 */
package com.pribedor.android.data;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

import retrofit2.Response;

final class UpdateFeedListResponseListener implements TIApi.OnResponseListener {

    private final FeedItem item;

    /**
     * Holds the caller's list reference, not a copy, so whatever DataSource does to it is seen by
     * every other holder of that list.
     */
    private final ArrayList list;

    private final BaseCallback callback;

    private UpdateFeedListResponseListener(FeedItem item, ArrayList list, BaseCallback callback) {
        this.item = item;
        this.list = list;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(FeedItem item, ArrayList list, BaseCallback callback) {
        return new UpdateFeedListResponseListener(item, list, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource._lambda$updateFeed$14(item, list, callback, response);

    }
}
