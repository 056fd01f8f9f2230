/*
 * TIApi failure listener that stores the BaseCallback from create(). onFailure forwards that
 * callback and the Throwable to DataSource._lambda$shareInfo$112.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class ShareInfoFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private ShareInfoFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new object on every call, with no null check on the callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new ShareInfoFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$shareInfo$112(callback, t);
    }
}
