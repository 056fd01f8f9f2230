/*
 * TIApi failure listener that stores the BaseCallback given to create(). onFailure forwards that
 * callback and the Throwable to DataSource._lambda$getMessagesHistory$103.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetMessagesHistoryFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetMessagesHistoryFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new listener per call, so each one keeps its own callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new GetMessagesHistoryFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$getMessagesHistory$103(callback, t);
    }
}
