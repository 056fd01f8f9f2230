/*
 * TIApi failure listener that stores the BaseCallback given to create(). onFailure forwards that
 * callback and the Throwable to DataSource._lambda$updateFeed$13.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class UpdateFeedFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private UpdateFeedFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new UpdateFeedFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        // The Throwable is passed as received, with no catching or logging at this point.
        DataSource._lambda$updateFeed$13(callback, t);
    }
}
