/*
 * Every static entry point funnels into start, which sends one action intent; onStartCommand then
 * maps each action to a single PubnubClient call. Because onStartCommand runs on the main thread,
 * the client is always driven from there. onCreate registers the network receiver once per service
 * lifetime, and onDestroy unregisters it and releases the client, so the receiver and the client's
 * resources last exactly as long as the service.
 */
package com.pribedor.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pribedor.android.api.pubnub.PubnubClient;
import com.pribedor.android.components.chat.ChatListeners;
import com.pribedor.android.receivers.InternetBroadcastReceiver;

/**
 * Runs the signed-in user's PubnubClient: each static below starts the service with an action that
 * is applied to the client on the main thread (the client's handler needs a looper). While the
 * service runs it resubscribes whenever the network comes back; shutdown stops it and releases the
 * client.
 */
public class PubnubService extends Service implements InternetBroadcastReceiver.ConnectionListener {

    private static final String ACTION_SUBSCRIBE = "com.pribedor.android.services.action.subscribe";
    private static final String ACTION_RESUBSCRIBE = "com.pribedor.android.services.action.resubscribe";
    private static final String ACTION_ENABLE_PUSH = "com.pribedor.android.services.action.enable_push";
    private static final String ACTION_DISABLE_PUSH = "com.pribedor.android.services.action.disable_push";
    /**
     * Every start intent carries this extra; it is null for every action except the push-disable
     * one.
     */
    private static final String EXTRA_OLD_TOKEN = "gcm_token";

    /**
     * Created in onCreate and unregistered in onDestroy; it calls onConnected on this service
     * whenever the network comes back.
     */
    private InternetBroadcastReceiver mInternetReceiver;

    /**
     * Safe to call again: the client ignores a subscribe while connected or connecting.
     */
    public static void startAndSubscribe(Context context) {
        // The chat storages register their streams through ChatListeners, so it must exist before
        // the first of them is built.
        if (ChatListeners.getInstance() == null) {
            // A ChatListeners instance is created only when none exists, so repeated calls keep
            // the first instance.
            ChatListeners.newInstance(context.getApplicationContext());
        }
        start(context, ACTION_SUBSCRIBE, null);
    }

    /**
     * A new messenger configuration was stored: the client takes it up and runs the tasks that
     * waited for a valid one.
     */
    public static void resubscribeClient(Context context) {
        start(context, ACTION_RESUBSCRIBE, null);
    }

    public static void enablePushNotifications(Context context) {
        start(context, ACTION_ENABLE_PUSH, null);
    }

    /**
     * Push is turned off for oldToken; the client then shuts this service down.
     */
    public static void disablePushNotificationsAndLogOut(Context context, String oldToken) {
        start(context, ACTION_DISABLE_PUSH, oldToken);
    }

    public static void shutdown(Context context) {
        // Stopping the service runs onDestroy, which releases the client; a later start creates
        // the service again, along with a fresh receiver.
        context.stopService(new Intent(context, PubnubService.class));
    }

    private static void start(Context context, String action, String oldToken) {
        Intent intent = new Intent(context, PubnubService.class);
        intent.setAction(action);
        // Putting a null String is allowed, and getStringExtra then returns null for that action.
        intent.putExtra(EXTRA_OLD_TOKEN, oldToken);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInternetReceiver = new InternetBroadcastReceiver(this);
        registerReceiver(mInternetReceiver, InternetBroadcastReceiver.getFilter());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing action does nothing, and the service still returns its start
        // flag.
        if (intent != null && intent.getAction() != null) {
            PubnubClient client = PubnubClient.getInstance(getApplicationContext());
            switch (intent.getAction()) {
                case ACTION_SUBSCRIBE:
                    client.subscribe();
                    break;
                case ACTION_RESUBSCRIBE:
                    client.initNewConfig();
                    break;
                case ACTION_ENABLE_PUSH:
                    client.enablePushNotifications();
                    break;
                case ACTION_DISABLE_PUSH:
                    // The old token is read back from the extra that
                    // disablePushNotificationsAndLogOut placed on the intent.
                    client.disablePushNotificationsAndLogOut(intent.getStringExtra(EXTRA_OLD_TOKEN));
                    break;
                default:
                    break;
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service on its own after the
        // process dies; the next static call starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onConnected() {
        // Runs on every reconnection the receiver reports while the service is alive.
        PubnubClient.getInstance(getApplicationContext()).resubscribe();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the client is released, so no reconnection can
        // trigger a resubscribe on a released client during shutdown.
        unregisterReceiver(mInternetReceiver);
        PubnubClient.getInstance(getApplicationContext()).release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }
}
