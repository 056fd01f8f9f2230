/*
 * Keeps the BaseCallback of an investor interests request. When TIApi delivers a Response, it
 * forwards both to DataSource's investor interests response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetInvestorInterestsResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private GetInvestorInterestsResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new GetInvestorInterestsResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is forwarded untouched; any reading of it happens in DataSource.
        DataSource.handleGetInvestorInterestsResponse(callback, response);
    }
}
