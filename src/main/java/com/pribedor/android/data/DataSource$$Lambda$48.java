/*
 * Forwards a TIApi failure to DataSource._lambda$sendLogFile$47 with only the throwable. It
 * captures no state, so one shared instance is enough.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

final /* synthetic */ class DataSource$$Lambda$48 implements TIApi.OnFailureListener {
    private static final DataSource$$Lambda$48 instance = new DataSource$$Lambda$48();

    private DataSource$$Lambda$48() {
    }

    public static TIApi.OnFailureListener lambdaFactory$() {
        // Returns the same preallocated object on every call instead of allocating, which is
        // possible because onFailure reads no fields.
        return instance;
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$sendLogFile$47(throwable);
    }
}
