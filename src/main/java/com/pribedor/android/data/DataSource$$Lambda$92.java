/*
 * Stateless TIApi response listener that passes the Response to
 * DataSource._lambda$sendLocalDeviceSetting$92. No callback is captured, so lambdaFactory$ returns
 * one shared instance built in the static block.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

import retrofit2.Response;

final class DataSource$$Lambda$92 implements TIApi.OnResponseListener {
    private static final DataSource$$Lambda$92 instance;

    private DataSource$$Lambda$92() {
    }

    static {
        instance = new DataSource$$Lambda$92();
    }

    public static TIApi.OnResponseListener lambdaFactory$() {
        return instance;
    }

    public void onResponse(Response response) {
        DataSource._lambda$sendLocalDeviceSetting$92(response);
    }
}
