/*
 * Forwards a TIApi response to DataSource._lambda$sendNotification$62 with nothing but the
 * Response. There is no caller callback, so no result is reported back through this listener.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$63 implements TIApi.OnResponseListener {
    private static final DataSource$$Lambda$63 instance = new DataSource$$Lambda$63();

    private DataSource$$Lambda$63() {
    }

    public static TIApi.OnResponseListener lambdaFactory$() {
        // Always the single shared instance, which is possible because onResponse uses no fields.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$sendNotification$62(response);
    }
}
