/*
 * Handles two broadcast actions for a ConnectionListener: new_message produces a message callback,
 * and unread_messages produces a callback with two counts. The filter registers both actions, and
 * onReceive tests them in order, so an intent triggers at most one callback.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribedor.android.model.Notification;

/**
 * A {@link BroadcastReceiver} that notifies about push messages events.
 */
public class PushMessagesReceiver extends BaseBroadcastReceiver {
    private static final IntentFilter sFilter = new IntentFilter("new_message"){{
        addAction("unread_messages");
    }};

    public interface ConnectionListener {
        void onMessageReceived(Notification notification, boolean isFirst);
        void onUnreadReceived(int messges, int notifications);
    }

    private ConnectionListener mListener;

    public PushMessagesReceiver(ConnectionListener connectionListener) {
        this.mListener = connectionListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, "new_message")) {
            // Nothing is read from the intent here; the listener always gets a Notification built
            // from fixed strings, with isFirst set to true.
            mListener.onMessageReceived(new Notification("asdasd", "asdasd", "sadasdsd","sdf"),true);
        }
        else if(checkIntent(intent, "unread_messages")) {
            // Each count defaults to 0 when its extra is missing.
            mListener.onUnreadReceived(intent.getIntExtra("unread_messages", 0),
                    intent.getIntExtra("unread_notification", 0));
        }
    }

    @Override
    public boolean isGeneral() {
        return false;
    }

    /**
     * @return {@link IntentFilter} that contains required Actions
     */
    public static IntentFilter getFilter() {
        return sFilter;
    }
}
