/*
 * Binds a BaseCallback to a TIApi response listener whose onResponse passes the callback and the
 * Response to DataSource._lambda$deepLink$88. The callback is final and is fixed when the listener
 * is constructed.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$88 implements TIApi.OnResponseListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$88(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$88(baseCallback);
    }

    public void onResponse(Response response) {
        DataSource._lambda$deepLink$88(this.arg$1, response);
    }
}
