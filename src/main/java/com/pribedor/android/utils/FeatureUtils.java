/*
 * Device capability checks: whether external storage can be written, the device's Android ID, and
 * whether an active network is connected. All are stateless static calls that read platform
 * services each time.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

public final class FeatureUtils {
    /**
     * Non-removable external storage counts as present without checking its state. Removable
     * storage counts only when mounted read-write, so a read-only mount returns false.
     */
    public static boolean hasSd() {
        boolean hasSDCard = true;
        if (Environment.isExternalStorageRemovable()) {
            String state = Environment.getExternalStorageState();
            boolean mExternalStorageAvailable;
            boolean mExternalStorageWriteable;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mExternalStorageAvailable = mExternalStorageWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
            } else {
                mExternalStorageAvailable = mExternalStorageWriteable = false;
            }
            if (!mExternalStorageAvailable || !mExternalStorageWriteable){
                hasSDCard=false;
            }
        }
        return hasSDCard;
    }

    public static String getDeviceId(Context context) {
        // Reads the secure settings value stored under the "android_id" key through the context's
        // content resolver.
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Returns false when the connectivity service is unavailable, there is no active network, or
     * the active network is not connected.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager mConnectivityManager;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
