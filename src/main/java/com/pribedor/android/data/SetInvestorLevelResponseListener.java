/*
 * Keeps the BaseCallback of a set investor level request. When TIApi delivers a Response, it
 * forwards both to DataSource's set investor level response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class SetInvestorLevelResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private SetInvestorLevelResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new SetInvestorLevelResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response passes through unchanged; any interpretation happens in DataSource.
        DataSource.handleSetInvestorLevelResponse(callback, response);
    }
}
