/*
 * TIApi response listener that captures a When, a DataSource.FeedLoader, an ArrayList, a timestamp
 * and a BaseCallback. On onResponse it forwards all five, followed by the retrofit2 Response, to
 * DataSource._lambda$loadFeed$17 in that order.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.model.When;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

import retrofit2.Response;

final class LoadFeedResponseListener implements TIApi.OnResponseListener {

    private final When when;

    private final DataSource.FeedLoader loader;

    /**
     * Holds the caller's list reference itself, not a copy, so DataSource works on the same list
     * object the caller holds.
     */
    private final ArrayList list;

    /**
     * Captured by value at creation, so later changes made by the caller never reach this
     * listener.
     */
    private final long timestamp;

    private final BaseCallback callback;

    private LoadFeedResponseListener(When when, DataSource.FeedLoader loader, ArrayList list,
                                     long timestamp, BaseCallback callback) {
        this.when = when;
        this.loader = loader;
        this.list = list;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(When when, DataSource.FeedLoader loader, ArrayList list,
                                                  long timestamp, BaseCallback callback) {
        return new LoadFeedResponseListener(when, loader, list, timestamp, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource._lambda$loadFeed$17(when, loader, list, timestamp, callback, response);

    }
}
