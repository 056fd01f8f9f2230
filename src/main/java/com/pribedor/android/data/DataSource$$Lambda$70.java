/*
 * Sends only the throwable to DataSource._lambda$checkAppVersion$69. No callback is captured, so
 * this failure does not reach the caller's callback through this object.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final /* synthetic */ class DataSource$$Lambda$70 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$70 instance = new DataSource$$Lambda$70();

    private DataSource$$Lambda$70() {
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        // Returns the shared instance; there is no state to vary per call.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$checkAppVersion$69(throwable);
    }
}
