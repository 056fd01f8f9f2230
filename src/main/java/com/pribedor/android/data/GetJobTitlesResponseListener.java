/*
 * TIApi response listener that stores the BaseCallback from create(). On each onResponse it
 * forwards that callback with the retrofit2 Response to DataSource._lambda$getJobTitles$117.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetJobTitlesResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private GetJobTitlesResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new GetJobTitlesResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is passed on without inspection, so status and body handling stays in
        // DataSource.
        DataSource._lambda$getJobTitles$117(callback, response);
    }
}
