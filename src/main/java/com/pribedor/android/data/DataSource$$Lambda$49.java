/*
 * Binds a firm id and a BaseCallback into a TIApi response listener. When the response arrives,
 * both values and the Response go to DataSource._lambda$getFirmDetails$48, which owns all result
 * handling.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$49 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final String firmId;

    private DataSource$$Lambda$49(String firmId, BaseCallback baseCallback) {
        this.firmId = firmId;
        this.callback = baseCallback;
    }

    /**
     * Allocates a new listener per request, because each request carries its own id and callback.
     */
    public static TIApi.OnResponseListener lambdaFactory$(String firmId, BaseCallback baseCallback) {
        return new DataSource$$Lambda$49(firmId, baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        // The captured id reaches the handler together with the response, so the handler knows
        // which firm the reply belongs to.
        DataSource._lambda$getFirmDetails$48(this.firmId, this.callback, response);
    }
}
