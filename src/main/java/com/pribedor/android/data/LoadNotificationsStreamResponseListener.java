/*
 * Captures the notification list, callback and When value of one notifications stream load. When
 * TIApi delivers a Response, it forwards them with it to DataSource's stream response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.model.When;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

import retrofit2.Response;

final class LoadNotificationsStreamResponseListener implements TIApi.OnResponseListener {

    /**
     * Stored by reference without copying. The handler receives the very list the caller supplied.
     */
    private final ArrayList notifications;
    private final BaseCallback callback;
    private final When when;

    private LoadNotificationsStreamResponseListener(ArrayList notifications, BaseCallback callback, When when) {
        this.notifications = notifications;
        this.callback = callback;
        this.when = when;
    }

    public static TIApi.OnResponseListener create(ArrayList notifications, BaseCallback callback, When when) {
        return new LoadNotificationsStreamResponseListener(notifications, callback, when);
    }

    @Override
    public void onResponse(Response response) {
        // Order is list, callback, when, response, matching create but not the failure listener,
        // which puts the callback first.
        DataSource.handleLoadNotificationsStreamResponse(notifications, callback, when, response);
    }
}
