/*
 * Keeps the BaseCallback of an investor interests request and, on a TIApi failure, passes it with
 * the Throwable to DataSource's interests failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetInvestorInterestsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetInvestorInterestsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // A new instance per call, so each request carries its own callback.
        return new GetInvestorInterestsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetInvestorInterestsFailure(callback, e);
    }
}
