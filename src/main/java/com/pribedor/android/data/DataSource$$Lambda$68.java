/*
 * On a failed job request, hands the stored BaseCallback and the throwable to
 * DataSource._lambda$getJob$67. The job id is not retained on this path.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$68 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$68(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Per-call instance carrying that call's callback.
        return new DataSource$$Lambda$68(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getJob$67(this.callback, throwable);
    }
}
