/*
 * Search failure path: passes the stored BaseCallback and the throwable to
 * DataSource._lambda$getSearchFor$55 so the caller's callback can be told of the error.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$56 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$56(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Not shared between calls, because the captured callback is per search.
        return new DataSource$$Lambda$56(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getSearchFor$55(this.callback, throwable);
    }
}
