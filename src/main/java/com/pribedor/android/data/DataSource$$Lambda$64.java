/*
 * Passes only the throwable of a failed request to DataSource._lambda$sendNotification$63. It
 * captures nothing, so one shared object serves all callers.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final /* synthetic */ class DataSource$$Lambda$64 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$64 instance = new DataSource$$Lambda$64();

    private DataSource$$Lambda$64() {
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        // Hands out the preallocated instance rather than allocating a new one.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$sendNotification$63(throwable);
    }
}
