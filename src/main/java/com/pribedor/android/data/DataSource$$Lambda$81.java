/*
 * Stateless TIApi response listener that passes the Response straight to
 * DataSource._lambda$getAllConfigs$81.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

import retrofit2.Response;

final class DataSource$$Lambda$81 implements TIApi.OnResponseListener {
    private static final DataSource$$Lambda$81 instance;

    private DataSource$$Lambda$81() {
    }

    static {
        // With no captured state, one instance is made at class load and returned by every
        // lambdaFactory$ call.
        instance = new DataSource$$Lambda$81();
    }

    public static TIApi.OnResponseListener lambdaFactory$() {
        return instance;
    }

    public void onResponse(Response response) {
        DataSource._lambda$getAllConfigs$81(response);
    }
}
