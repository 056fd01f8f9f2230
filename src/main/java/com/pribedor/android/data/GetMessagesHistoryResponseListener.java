/*
 * TIApi response listener that stores the BaseCallback from create(). On each onResponse it passes
 * that callback with the retrofit2 Response to DataSource._lambda$getMessagesHistory$102.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetMessagesHistoryResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private GetMessagesHistoryResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new GetMessagesHistoryResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response goes through unchecked, so everything done with it is decided in
        // DataSource.
        DataSource._lambda$getMessagesHistory$102(callback, response);
    }
}
