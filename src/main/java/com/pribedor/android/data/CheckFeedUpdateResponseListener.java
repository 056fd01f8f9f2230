/*
 * Holds the callback of a feed update check and, when TIApi returns a Response, passes both to
 * DataSource's feed update response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import retrofit2.Response;

final class CheckFeedUpdateResponseListener implements TIApi.OnResponseListener {

    private final Callback callback;

    private CheckFeedUpdateResponseListener(Callback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(Callback callback) {
        return new CheckFeedUpdateResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response goes on exactly as received; this class checks no status and reads no body.
        DataSource.handleCheckFeedUpdateResponse(callback, response);
    }
}
