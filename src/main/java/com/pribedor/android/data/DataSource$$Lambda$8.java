/*
 * Forwards a TIApi failure to DataSource._lambda$setInvestorInterests$7 with the plain Callback
 * captured by lambdaFactory$, rather than a BaseCallback.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

final class DataSource$$Lambda$8 implements TIApi.OnFailureListener {
    private final Callback arg$1;

    private DataSource$$Lambda$8(Callback callback) {
        this.arg$1 = callback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(Callback callback) {
        return new DataSource$$Lambda$8(callback);
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$setInvestorInterests$7(this.arg$1, throwable);
    }
}
