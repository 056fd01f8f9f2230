/*
 * Failure listener for group creation: the captured BaseCallback and the throwable go to
 * DataSource._lambda$createGroup$5, so the failure can reach the caller.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$6 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$6(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Allocated per call, holding only that call's callback.
        return new DataSource$$Lambda$6(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$createGroup$5(this.callback, throwable);
    }
}
