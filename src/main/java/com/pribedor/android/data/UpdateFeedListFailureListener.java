/*
 * TIApi failure listener that keeps the BaseCallback from create(). onFailure hands that callback
 * and the Throwable to DataSource._lambda$updateFeed$15.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class UpdateFeedListFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private UpdateFeedListFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new UpdateFeedListFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        // Targets _lambda$updateFeed$15, not the $13 used by UpdateFeedFailureListener.
        DataSource._lambda$updateFeed$15(callback, t);
    }
}
