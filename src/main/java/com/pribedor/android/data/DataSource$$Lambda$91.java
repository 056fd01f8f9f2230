/*
 * Sends a TIApi failure to DataSource._lambda$changePassword$91 together with the BaseCallback
 * that was captured when the listener was created.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DataSource$$Lambda$91 implements TIApi.OnFailureListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$91(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$91(baseCallback);
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$changePassword$91(this.arg$1, throwable);
    }
}
