/*
 * Holds the caller's BaseCallback and, on a TIApi response, passes it along with the Response to
 * DataSource._lambda$messagesConfiguration$60, which reads the result and reports to the callback.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$61 implements TIApi.OnResponseListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$61(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        // Not cached, because the captured callback varies per request.
        return new DataSource$$Lambda$61(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$messagesConfiguration$60(this.callback, response);
    }
}
