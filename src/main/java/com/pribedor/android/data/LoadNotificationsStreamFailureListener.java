/*
 * Captures the state of one notifications stream load: the callback, the notification list and a
 * When value. When TIApi reports failure, it hands all three, with the Throwable, to DataSource's
 * stream failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.model.When;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

final class LoadNotificationsStreamFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;
    /**
     * Stored by reference without copying. The handler gets the same list object the caller passed
     * to create.
     */
    private final ArrayList notifications;
    private final When when;

    private LoadNotificationsStreamFailureListener(BaseCallback callback, ArrayList notifications, When when) {
        this.callback = callback;
        this.notifications = notifications;
        this.when = when;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback, ArrayList notifications, When when) {
        return new LoadNotificationsStreamFailureListener(callback, notifications, when);
    }

    @Override
    public void onFailure(Throwable e) {
        // Argument order here is callback, list, when, error, matching create.
        DataSource.handleLoadNotificationsStreamFailure(callback, notifications, when, e);
    }
}
