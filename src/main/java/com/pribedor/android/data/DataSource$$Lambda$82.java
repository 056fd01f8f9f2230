/*
 * Passes a TIApi failure to DataSource._lambda$getAllConfigs$82. Nothing is captured, so the
 * static block builds the single instance that lambdaFactory$ always returns.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final class DataSource$$Lambda$82 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$82 instance;

    private DataSource$$Lambda$82() {
    }

    static {
        instance = new DataSource$$Lambda$82();
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        return instance;
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$getAllConfigs$82(throwable);
    }
}
