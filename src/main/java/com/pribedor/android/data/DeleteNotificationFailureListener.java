/*
 * TIApi failure listener that stores the BaseCallback given to create(). When onFailure fires, it
 * forwards that callback and the Throwable to DataSource._lambda$deleteNotification$114.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DeleteNotificationFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private DeleteNotificationFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new object on every call, so each listener keeps the callback it was made with.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new DeleteNotificationFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$deleteNotification$114(callback, t);
    }
}
