/*
 * Forwards broadcasts carrying the logout-failed action to a LogoutErrorListener, and exposes a
 * shared IntentFilter naming that same action.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A {@link BroadcastReceiver} that notifies about logout error events.
 */
public class LogoutErrorBroadcastReceiver extends BaseBroadcastReceiver {
    /**
     * One static filter instance is shared by every receiver of this class.
     */
    private static final IntentFilter sFilter = new IntentFilter("com.pribedor.tiapp.LOGOUT_FAILED_ACTION");

    public interface  LogoutErrorListener {
        void onLogoutFailed();
    }

    private LogoutErrorListener mListener;
    public LogoutErrorBroadcastReceiver(LogoutErrorListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string must match the one in sFilter; intents with any other action, or with
        // no action, are ignored.
        if (checkIntent(intent, "com.pribedor.tiapp.LOGOUT_FAILED_ACTION")) {
            mListener.onLogoutFailed();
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
