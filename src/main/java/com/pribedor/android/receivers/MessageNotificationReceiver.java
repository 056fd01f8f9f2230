/*
 * Receives chat notification broadcasts and hands the MessageNotification stored in the intent's
 * message_notification extra to a MessageListener. getFilter supplies the IntentFilter with the
 * matching action.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribedor.android.model.raw.chat.MessageNotification;

/**
 * A {@link BroadcastReceiver} that notifies about message notification events.
 */
public class MessageNotificationReceiver extends BaseBroadcastReceiver {
    private static final IntentFilter sFilter = new IntentFilter("com.pribedor.android.chat_notification");

    public interface  MessageListener {
        void onMessageNotificationReceived(MessageNotification messageData);
    }

    private MessageListener mListener;
    public MessageNotificationReceiver(MessageListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, "com.pribedor.android.chat_notification")) {
            // If the extra is absent, getSerializableExtra returns null and the listener receives
            // null. An extra of another Serializable type fails the cast with a
            // ClassCastException.
            MessageNotification msgData = (MessageNotification) intent.getSerializableExtra("message_notification");
            mListener.onMessageNotificationReceived(msgData);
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
