/*
 * Carries a Callback, not a BaseCallback, into a response listener. On response it forwards that
 * Callback and the Response to DataSource._lambda$setInvestorInterests$6.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$7 implements TIApi.OnResponseListener {
    private final Callback callback;

    private DataSource$$Lambda$7(Callback callback2) {
        this.callback = callback2;
    }

    public static TIApi.OnResponseListener lambdaFactory$(Callback callback2) {
        // New instance per call, since each request supplies its own Callback.
        return new DataSource$$Lambda$7(callback2);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$setInvestorInterests$6(this.callback, response);
    }
}
