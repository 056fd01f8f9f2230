/*
 * Failure half of the ranking details request. It routes the throwable and the stored BaseCallback
 * to DataSource._lambda$getRankingDetails$53, and the ranking id is not kept.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$54 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$54(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // One object per request, because each request's callback is distinct.
        return new DataSource$$Lambda$54(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getRankingDetails$53(this.callback, throwable);
    }
}
