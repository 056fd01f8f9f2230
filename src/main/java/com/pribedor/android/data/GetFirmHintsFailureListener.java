/*
 * TIApi failure listener that stores the BaseCallback from create(). onFailure passes that
 * callback and the Throwable to DataSource._lambda$getFirmHints$116.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetFirmHintsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetFirmHintsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a fresh listener on each call, each one bound to its own callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new GetFirmHintsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$getFirmHints$116(callback, t);
    }
}
