/*
 * Routes a TIApi failure to DataSource._lambda$getSnh$75, passing the Throwable together with the
 * BaseCallback captured by lambdaFactory$.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DataSource$$Lambda$76 implements TIApi.OnFailureListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$76(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$76(baseCallback);
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$getSnh$75(this.arg$1, throwable);
    }
}
