/*
 * TIApi failure listener that stores the BaseCallback from create(). onFailure forwards that
 * callback and the Throwable to DataSource._lambda$loadFeed$18.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class LoadFeedFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private LoadFeedFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new object on each call, with no null check on the callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new LoadFeedFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$loadFeed$18(callback, t);
    }
}
