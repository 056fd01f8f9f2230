/*
 * Keeps the BaseCallback of an investor levels request and, on a TIApi failure, passes it with the
 * Throwable to DataSource's levels failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetInvestorLevelsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetInvestorLevelsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // A new instance per call, so each request carries its own callback.
        return new GetInvestorLevelsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetInvestorLevelsFailure(callback, e);
    }
}
