package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the unserved Crashlytics library: caught exceptions the app reports are written to
 * the device log instead of a crash-reporting service.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Caught exception", throwable);
    }
}
