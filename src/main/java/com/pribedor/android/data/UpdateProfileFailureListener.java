/*
 * TIApi failure listener that stores the BaseCallback from create(). onFailure forwards that
 * callback and the Throwable to DataSource._lambda$updateProfile$11.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class UpdateProfileFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private UpdateProfileFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a fresh listener per call, each bound to its own callback, with no null check.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new UpdateProfileFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$updateProfile$11(callback, t);
    }
}
