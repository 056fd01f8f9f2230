/*
 * Forwards a TIApi failure to DataSource._lambda$leaveGroupChat$95 with the BaseCallback captured
 * by lambdaFactory$, and keeps no other values.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DataSource$$Lambda$95 implements TIApi.OnFailureListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$95(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$95(baseCallback);
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$leaveGroupChat$95(this.arg$1, throwable);
    }
}
