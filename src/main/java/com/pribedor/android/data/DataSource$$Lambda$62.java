/*
 * Failure route for the messages configuration request: the stored BaseCallback and the throwable
 * are handed to DataSource._lambda$messagesConfiguration$61.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$62 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$62(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // New instance per call, since each carries that call's callback.
        return new DataSource$$Lambda$62(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$messagesConfiguration$61(this.callback, throwable);
    }
}
