/*
 * Keeps the BaseCallback of a news-by-tag request and, when TIApi delivers a Response, forwards
 * both to DataSource's news-by-tag response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetNewsByTagResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private GetNewsByTagResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new GetNewsByTagResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response passes through unchanged.
        DataSource.handleGetNewsByTagResponse(callback, response);
    }
}
