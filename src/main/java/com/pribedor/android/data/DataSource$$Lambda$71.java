/*
 * Holds a BaseCallback until a TIApi response arrives, then passes callback and Response to
 * DataSource._lambda$getInvestorTypes$70 for parsing and reporting.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$71 implements TIApi.OnResponseListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$71(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        // Each request gets its own listener around its own callback.
        return new DataSource$$Lambda$71(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$getInvestorTypes$70(this.callback, response);
    }
}
