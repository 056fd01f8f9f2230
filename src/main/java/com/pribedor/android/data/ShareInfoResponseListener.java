/*
 * TIApi response listener that stores the BaseCallback from create(). On each onResponse it passes
 * that callback with the retrofit2 Response to DataSource._lambda$shareInfo$111.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class ShareInfoResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private ShareInfoResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new ShareInfoResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is not examined here, and DataSource decides what to do with it.
        DataSource._lambda$shareInfo$111(callback, response);
    }
}
