package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the unserved play-services-gcm library. There is no push server here: the topic
 * subscriptions of each token are only kept for this process.
 */
public class GcmPubSub {

    private static GcmPubSub sInstance;
    private final Set<String> mSubscriptions = new HashSet<>();

    public static synchronized GcmPubSub getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GcmPubSub();
        }
        return sInstance;
    }

    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        // No topic-name check or network call here; the library rejects names not under /topics/.
        mSubscriptions.add(registrationToken + " " + topic);
    }

    public synchronized void unsubscribe(String registrationToken, String topic) throws IOException {
        mSubscriptions.remove(registrationToken + " " + topic);
    }
}
