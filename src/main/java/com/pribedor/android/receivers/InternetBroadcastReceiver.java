/*
 * Relays connectivity-change broadcasts to one ConnectionListener, calling onConnected only when
 * FeatureUtils reports a network. A PubnubService listener hears about every such event that has a
 * network. Any other listener is throttled by the isNotified counter.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pribedor.android.services.PubnubService;
import com.pribedor.android.utils.FeatureUtils;

/**
 * A {@link BroadcastReceiver} that notifies about internet connection events.
 */
public class InternetBroadcastReceiver extends BaseBroadcastReceiver {
    private static final IntentFilter sFilter = new IntentFilter(){{
        addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }};
    /**
     * Counts events skipped for listeners that are not a PubnubService. Starting at 0, the first
     * six events raise it to 6, and the seventh with a network passes 6 > 5, calls onConnected and
     * resets it to 0.
     */
    private int isNotified = 0;

    public interface ConnectionListener {
        void onConnected();
    }

    private ConnectionListener mListener;

    public InternetBroadcastReceiver(ConnectionListener connectionListener) {
        this.mListener = connectionListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, ConnectivityManager.CONNECTIVITY_ACTION)) {
            if(mListener instanceof PubnubService)
            {
                if (FeatureUtils.hasNetwork(context))
                    mListener.onConnected();
            }
            else {
                if (FeatureUtils.hasNetwork(context) && (isNotified > 5)) {
                    isNotified = 0;
                    mListener.onConnected();
                }
                else {
                    isNotified++;
               }
            }
        }
    }

    @Override
    public boolean isGeneral() {
        return true;
    }

    public static IntentFilter getFilter() {
        return sFilter;
    }
}
