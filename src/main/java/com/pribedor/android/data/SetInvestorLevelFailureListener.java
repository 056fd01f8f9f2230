/*
 * Keeps the BaseCallback of a set investor level request and, on TIApi failure, forwards it with
 * the Throwable to DataSource's matching failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class SetInvestorLevelFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private SetInvestorLevelFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // Each call builds a new listener for the given callback.
        return new SetInvestorLevelFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleSetInvestorLevelFailure(callback, e);
    }
}
