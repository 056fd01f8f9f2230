package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the unserved play-services-gcm library. Push delivery is not rebuilt: this service
 * hands each message intent it is started with (action com.google.android.c2dm.intent.RECEIVE,
 * the sender under "from" and the payload in the other extras) to {@link #onMessageReceived} on a
 * worker thread.
 */
public abstract class GcmListenerService extends IntentService {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public GcmListenerService() {
        super("GcmListenerService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // Only RECEIVE intents reach a callback here, unlike the library, which also reports
        // deleted messages and send results.
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
