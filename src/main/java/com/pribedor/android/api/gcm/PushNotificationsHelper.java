/*
 * Starts RegistrationIntentService with one of two actions. register_gcm fetches and stores a
 * token. unregister_gcm_and_logout carries the token that push must be disabled with before
 * logging out.
 */
package com.pribedor.android.api.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Delegates to RegistrationIntentService.
 */
public class PushNotificationsHelper {

    /**
     * Initialize push notifications
     * @param context
     */
    public static void register(Context context) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.setAction("register_gcm");
        context.startService(intent);
    }

    /**
     * Remove push notifications
     * @param context
     */
    public static void unregisterAndLogOut(Context context, String gcmToken) {
        Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.setAction("unregister_gcm_and_logout");
        // The service reads this extra as the old token. A non-null value lets the request proceed
        // even when no user token is stored.
        intent.putExtra("gcm_token", gcmToken);
        context.startService(intent);
    }

}
