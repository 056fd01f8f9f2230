package com.pribedor.android.api.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.utils.TextUtils;

import java.io.IOException;

/**
 * Utility class for register push notifications.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    private InternalStorage internalStorage;

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        internalStorage = new InternalStorage(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // Stays null for register requests, which carry no extras.
            String oldToken = null;
            if (intent.getExtras() != null) {
                oldToken  = intent.getExtras().getString("gcm_token", null);

            }

            // unregister, then logout from our app and pubnub server
            if(internalStorage.getUserToken() == null && oldToken == null) {
                return;
            }
            InstanceID instanceID = InstanceID.getInstance(this);
            // The first action string is also accepted here so it triggers a fresh token fetch
            // like a register request.
            if (intent.getAction().equals("com.google.android.gms.iid.InstanceID") ||
                        intent.getAction().equals("register_gcm")) {
                // May block on network I/O, which is fine because onHandleIntent runs on a worker
                // thread.
                String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
                Log.d(TAG, "GCM Registration Token received");
                saveRegistrationToken(token, "");

                // Set only after the token is saved; any exception resets it to false in the catch
                // block.
                internalStorage.putBool("sent_token_to_server", true);
            } else if( "YOUR_GCM_SENDER_ID".equals(intent.getAction()) ||
                    intent.getAction().equals("unregister_gcm_and_logout")){

                try {
                    instanceID.deleteToken("YOUR_GCM_SENDER_ID", "GCM");
                    // Deleting the instance ID invalidates every token it issued, not just this one.
                    instanceID.deleteInstanceID();
                    internalStorage.putBool("registration_complete", false);
                } finally {
                    // An empty new token makes saveRegistrationToken take the logout path using
                    // oldToken.
                    saveRegistrationToken("", oldToken);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            Log.d(TAG, "Failed to complete token refresh", e);
            internalStorage.putBool("sent_token_to_server", false);
        }

        // Broadcast on both success and failure so listeners always learn the attempt finished.
        Intent registrationComplete = new Intent("registration_complete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

    /**
     * Persist registration to third-party servers.
     */
    private void saveRegistrationToken(final String token, String oldToken) {
        Log.d(TAG, "SUBSCRIBE  saveRegistrationToken. has token: " + !TextUtils.isEmpty(token)
                + ", has oldToken: " + !TextUtils.isEmpty(oldToken));
        // Empty token means logout: pushes are disabled with the old token before the session
        // ends.
        if(TextUtils.isEmpty(token)) {
            // because it is or not possible disable push notifications after log out the user,
            // we need first disable by old token, then log out the user and remove token locally
            PubnubService.disablePushNotificationsAndLogOut(getApplicationContext(), oldToken);

        } else {
            // Saved before enabling, because PubnubClient reads the GCM token from storage when
            // enabling push.
            internalStorage.saveGCMToken(token);
            // enable all push notifications
            PubnubService.enablePushNotifications(getApplicationContext());
        }

    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    private void unsubscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.unsubscribe(token, "/topics/" + topic);
        }
    }
}
