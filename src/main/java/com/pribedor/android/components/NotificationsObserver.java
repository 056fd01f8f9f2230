/*
 * Forwards each Notification published by an Observable to RootActivity.onMessageReceived with
 * false. It posts through a Handler created on the thread that constructed the observer, which
 * must have a Looper, so updates from any thread reach the activity on that thread.
 */
package com.pribedor.android.components;

import android.os.Handler;

import com.pribedor.android.model.Notification;
import com.pribedor.android.ui.activity.RootActivity;

import java.util.Observable;
import java.util.Observer;

public class NotificationsObserver implements Observer {

    private Handler handler = new Handler();
    private RootActivity rootActivity;

    public NotificationsObserver(RootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    @Override
    public void update(Observable observable, Object data) {
        final Notification notification = (Notification) data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                rootActivity.onMessageReceived(notification, false);
            }
        });
    }
}
