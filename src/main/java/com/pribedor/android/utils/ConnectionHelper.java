/*
 * Answers whether a network is available by delegating to FeatureUtils.hasNetwork.
 */
package com.pribedor.android.utils;

import android.content.Context;

public final class ConnectionHelper {

    public static boolean isNetworkAvailable(Context context) {
        return FeatureUtils.hasNetwork(context);
    }
}
