/*
 * Forwards update_avialable broadcasts to an IUpdate listener, passing whether the update is
 * required.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A {@link BroadcastReceiver} that notifies about version update events.
 */
public class VersionUpdateBroadcastReceiver extends BaseBroadcastReceiver {
    /**
     * Names the same action that onReceive checks, so intents delivered through this filter pass
     * the check.
     */
    private static final IntentFilter sFilter = new IntentFilter("update_avialable");

    public interface IUpdate {
        void onUpdateAvailable(boolean required);
    }

    private IUpdate mListener;

    public VersionUpdateBroadcastReceiver(IUpdate connectionListener) {
        this.mListener = connectionListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, "update_avialable")) {
            // The update_required extra defaults to false, so an intent without it is reported as
            // an optional update.
            mListener.onUpdateAvailable(
                    intent.getBooleanExtra("update_required", false));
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
