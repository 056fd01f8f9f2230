/*
 * Sends only the throwable to DataSource._lambda$sendNotification$65, the failure partner of
 * _lambda$sendNotification$64. It is stateless and shared.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final /* synthetic */ class DataSource$$Lambda$66 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$66 instance = new DataSource$$Lambda$66();

    private DataSource$$Lambda$66() {
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        // The same object is returned on every call.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$sendNotification$65(throwable);
    }
}
