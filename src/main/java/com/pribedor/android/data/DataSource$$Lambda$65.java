/*
 * Routes a Response alone to DataSource._lambda$sendNotification$64. This is a second stateless
 * response path beside _lambda$sendNotification$62, and neither captures a callback.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$65 implements TIApi.OnResponseListener {
    private static final DataSource$$Lambda$65 instance = new DataSource$$Lambda$65();

    private DataSource$$Lambda$65() {
    }

    public static TIApi.OnResponseListener lambdaFactory$() {
        // Returns the single instance built at class load, since no per-call state exists.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$sendNotification$64(response);
    }
}
