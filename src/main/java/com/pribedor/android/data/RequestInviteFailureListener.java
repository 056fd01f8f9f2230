/*
 * Keeps the BaseCallback of an invite request and, if TIApi reports failure, forwards it with the
 * Throwable to DataSource's invite failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class RequestInviteFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private RequestInviteFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // A new listener per call, tied to the given callback.
        return new RequestInviteFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleRequestInviteFailure(callback, e);
    }
}
