/*
 * TIApi response listener that holds the Callback from create(). On each onResponse it passes that
 * callback and the retrofit2 Response to DataSource._lambda$sendReport$107.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import retrofit2.Response;

final class SendReportResponseListener implements TIApi.OnResponseListener {

    private final Callback callback;

    private SendReportResponseListener(Callback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(Callback callback) {
        return new SendReportResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is forwarded uninspected, so its handling lives entirely in DataSource.
        DataSource._lambda$sendReport$107(callback, response);
    }
}
