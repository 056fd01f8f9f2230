/*
 * TIApi response listener that captures a FeedItem.Type and a BaseCallback. On onResponse it
 * forwards type, callback and the retrofit2 Response to DataSource._lambda$getDetailsForChat$100.
 */
package com.pribedor.android.data;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetDetailsForChatResponseListener implements TIApi.OnResponseListener {

    private final FeedItem.Type type;

    private final BaseCallback callback;

    private GetDetailsForChatResponseListener(FeedItem.Type type, BaseCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Takes type before callback, the same order in which onResponse passes them on. Each call
     * builds a new listener bound to these two values.
     */
    public static TIApi.OnResponseListener create(FeedItem.Type type, BaseCallback callback) {
        return new GetDetailsForChatResponseListener(type, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource._lambda$getDetailsForChat$100(type, callback, response);
    }
}
