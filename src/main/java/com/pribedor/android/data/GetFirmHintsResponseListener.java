/*
 * TIApi response listener that stores the BaseCallback from create(). On each onResponse it
 * forwards that callback with the retrofit2 Response to DataSource._lambda$getFirmHints$115.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetFirmHintsResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private GetFirmHintsResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new GetFirmHintsResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // Whatever Response TIApi delivers is passed on uninspected, so all checks on it happen in
        // DataSource.
        DataSource._lambda$getFirmHints$115(callback, response);
    }
}
