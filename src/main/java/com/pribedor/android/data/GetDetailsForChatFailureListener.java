/*
 * TIApi failure listener that keeps the BaseCallback passed to create(). When onFailure runs, it
 * hands that callback with the Throwable to DataSource._lambda$getDetailsForChat$101.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetDetailsForChatFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetDetailsForChatFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new GetDetailsForChatFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        // Nothing is caught or logged here, and the Throwable goes through as received.
        DataSource._lambda$getDetailsForChat$101(callback, t);
    }
}
