/*
 * Pairs a plain Callback with a TIApi response listener. onResponse hands the callback and the
 * Response to DataSource._lambda$setInvestorType$8, with no BaseCallback involved.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import retrofit2.Response;

final class DataSource$$Lambda$9 implements TIApi.OnResponseListener {
    private final Callback arg$1;

    private DataSource$$Lambda$9(Callback callback) {
        this.arg$1 = callback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(Callback callback) {
        return new DataSource$$Lambda$9(callback);
    }

    public void onResponse(Response response) {
        DataSource._lambda$setInvestorType$8(this.arg$1, response);
    }
}
