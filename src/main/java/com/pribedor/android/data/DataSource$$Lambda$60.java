/*
 * On a failed sign-up request, forwards the stored BaseCallback and the throwable to
 * DataSource._lambda$wizardSignUp$59, pairing with the response listener that handles success.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$60 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$60(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Each call creates its own listener around its own callback.
        return new DataSource$$Lambda$60(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$wizardSignUp$59(this.callback, throwable);
    }
}
