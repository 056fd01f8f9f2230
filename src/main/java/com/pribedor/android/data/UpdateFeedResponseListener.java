/*
 * TIApi response listener that captures a FeedItem and a BaseCallback. On onResponse it forwards
 * item, callback and the retrofit2 Response to DataSource._lambda$updateFeed$12.
 */
package com.pribedor.android.data;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class UpdateFeedResponseListener implements TIApi.OnResponseListener {

    /**
     * Holds the same reference given to create(), so later changes to that FeedItem are visible
     * when the response arrives.
     */
    private final FeedItem item;

    private final BaseCallback callback;

    private UpdateFeedResponseListener(FeedItem item, BaseCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(FeedItem item, BaseCallback callback) {
        return new UpdateFeedResponseListener(item, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource._lambda$updateFeed$12(item, callback, response);
    }
}
