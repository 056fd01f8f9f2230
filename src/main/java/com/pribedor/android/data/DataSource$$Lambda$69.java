/*
 * Stores a BaseCallback and passes it, with the TIApi Response, to
 * DataSource._lambda$checkAppVersion$68, which decides what the version reply means for the
 * caller.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$69 implements TIApi.OnResponseListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$69(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        // Allocated per call, because the callback differs between callers.
        return new DataSource$$Lambda$69(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$checkAppVersion$68(this.callback, response);
    }
}
