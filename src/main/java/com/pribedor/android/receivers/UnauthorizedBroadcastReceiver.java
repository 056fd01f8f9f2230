/*
 * Calls UnauthorizedListener.onUnauthorized for each broadcast whose action is the unauthorized
 * action; no data is read from the intent.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A {@link BroadcastReceiver} that notifies about unauthorized access events.
 */
public class UnauthorizedBroadcastReceiver extends BaseBroadcastReceiver {
    /**
     * Holds the same action string that onReceive checks, so registering with getFilter delivers
     * only intents the check accepts.
     */
    private static final IntentFilter sFilter = new IntentFilter("com.pribedor.tiapp.UNAUTHORIZED_ACTION");

    public interface  UnauthorizedListener {
        void onUnauthorized();
    }

    private UnauthorizedListener mListener;
    public UnauthorizedBroadcastReceiver(UnauthorizedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // checkIntent returns false for a null intent or a null action, so those never reach the
        // listener.
        if (checkIntent(intent, "com.pribedor.tiapp.UNAUTHORIZED_ACTION")) {
            mListener.onUnauthorized();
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
