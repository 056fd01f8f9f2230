/*
 * Failure counterpart for firm details: keeps the caller's BaseCallback and hands it with the
 * throwable to DataSource._lambda$getFirmDetails$49, so the caller can hear of the failure.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$50 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$50(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Fresh object per request, because the callback is per-request state.
        return new DataSource$$Lambda$50(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getFirmDetails$49(this.callback, throwable);
    }
}
