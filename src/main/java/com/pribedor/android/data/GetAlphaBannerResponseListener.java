/*
 * Keeps the callback of an alpha banner request. When TIApi supplies a Response, the callback and
 * the Response go together to DataSource's banner response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import retrofit2.Response;

final class GetAlphaBannerResponseListener implements TIApi.OnResponseListener {

    private final Callback callback;

    private GetAlphaBannerResponseListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call returns a new listener bound to the given callback.
     */
    public static TIApi.OnResponseListener create(Callback callback) {
        return new GetAlphaBannerResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource.handleGetAlphaBannerResponse(callback, response);
    }
}
