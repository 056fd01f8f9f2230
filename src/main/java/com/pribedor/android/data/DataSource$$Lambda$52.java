/*
 * Delivers a failed news details request to DataSource._lambda$getNewsDetails$51 along with the
 * caller's BaseCallback. Unlike the response side, it does not keep the news id.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$52 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$52(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // New instance for each call, holding only that call's callback.
        return new DataSource$$Lambda$52(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getNewsDetails$51(this.callback, throwable);
    }
}
