/*
 * Holds the callback of a feed update check and, once TIApi reports a failure, hands it with the
 * Throwable to DataSource's feed update failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

final class CheckFeedUpdateFailureListener implements TIApi.OnFailureListener {

    private final Callback callback;

    private CheckFeedUpdateFailureListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a new listener tied to that one callback.
     */
    public static TIApi.OnFailureListener create(Callback callback) {
        return new CheckFeedUpdateFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleCheckFeedUpdateFailure(callback, e);
    }
}
