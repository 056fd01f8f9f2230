/*
 * Passes a TIApi failure straight to DataSource._lambda$sendLocalDeviceSetting$93. With nothing
 * captured, a single instance made at class load is shared by every lambdaFactory$ call.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final class DataSource$$Lambda$93 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$93 instance;

    private DataSource$$Lambda$93() {
    }

    static {
        instance = new DataSource$$Lambda$93();
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        return instance;
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$sendLocalDeviceSetting$93(throwable);
    }
}
