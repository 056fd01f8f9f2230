/*
 * Failure half of the investor types request: the stored BaseCallback and the throwable are
 * forwarded to DataSource._lambda$getInvestorTypes$71.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final /* synthetic */ class DataSource$$Lambda$72 implements TIApi.OnFailureListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$72(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        // Not shared, because the captured callback is request-specific.
        return new DataSource$$Lambda$72(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$getInvestorTypes$71(this.callback, throwable);
    }
}
