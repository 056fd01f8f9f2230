/*
 * TIApi failure listener holding the BaseCallback from create(). onFailure forwards that callback
 * with the Throwable to DataSource._lambda$downVote$110.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DownVoteFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private DownVoteFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a new object on each call and does no null check on the callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new DownVoteFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$downVote$110(callback, t);
    }
}
