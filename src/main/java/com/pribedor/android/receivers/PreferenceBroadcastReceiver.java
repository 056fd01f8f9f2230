/*
 * Forwards setting-change broadcasts to a PreferenceListener as a pair of strings read from the
 * intent's extras: the setting code and its new value.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A {@link BroadcastReceiver} that notifies about preference events.
 */
public class PreferenceBroadcastReceiver extends BaseBroadcastReceiver {
    private static final IntentFilter sFilter = new IntentFilter("com.pribedor.tiapp.SETTING_CHANGE_ACTION");

    public interface  PreferenceListener {
        void onPreferenceChanged(String code, String value);
    }

    private PreferenceListener mListener;
    public PreferenceBroadcastReceiver(PreferenceListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, "com.pribedor.tiapp.SETTING_CHANGE_ACTION")) {
            // Both values are read from the same Bundle under setting_code and setting_value; a
            // key that is absent yields null for that argument.
            String code = intent.getExtras().getString("setting_code");
            String value = intent.getExtras().getString("setting_value");
            mListener.onPreferenceChanged(code, value);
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
