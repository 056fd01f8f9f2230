/*
 * Holds one process-wide PubNub connection, shared through sInstance and built lazily from the
 * messenger configuration in InternalStorage. Each public operation wraps its work in a Runnable
 * and passes it to init. If the configuration is valid, init starts PubNub and runs the task at
 * once; if not, it queues the task in taskPool. initNewConfig later drains that queue once a
 * configuration is available. Incoming JSON messages are deduplicated and posted to the handler
 * thread, where registered ChannelListeners receive them according to channel type and listener
 * id.
 */
package com.pribedor.android.api.pubnub;

import android.content.Context;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;
import com.pribedor.android.api.RequestManager;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.ChannelType;
import com.pribedor.android.components.chat.ChatListeners;
import com.pribedor.android.model.MessengerConfigurationStorage;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.utils.Foreground;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// !!!Singleton
public final class PubnubClient {

    /**
     * Values of pubnubState. It starts at STATE_BASE and becomes STATE_CONNECTING when subscribe
     * sends its request. It moves to STATE_CONNECTED on the connect or reconnect callback, and to
     * STATE_DISCONNECTED on disconnect, error or unSubscribe.
     */
    public static final int STATE_CONNECTED = 100;
    public static final int STATE_DISCONNECTED = 101;
    public static final int STATE_BASE = 102;
    public static final int STATE_CONNECTING = 103;

    private InternalStorage mStorage;
    private Context mContext;

    /**
     * Set once by getInstance. The callbacks and tasks below reach the client through it.
     */
    static PubnubClient sInstance;

    Pubnub mPubnub;

    /**
     * Kept unique by id, as addListener enforces. successCallback iterates this list on the
     * handler thread.
     */
    final ArrayList<ChannelListener> mListeners = new ArrayList<ChannelListener>();

    MessengerConfigurationStorage mConfig;

    /**
     * Created during construction, so it posts to the looper of the thread that first built the
     * singleton; listener callbacks run there.
     */
    Handler handler = new Handler();

    /**
     * Holds only the most recently delivered message string. An identical string arriving next, on
     * any channel, is dropped.
     */
    String lastMessage = "";

    int pubnubState = STATE_BASE;

    /**
     * Tasks waiting for a valid configuration. The copy-on-write list lets initNewConfig remove
     * entries while iterating over them.
     */
    private CopyOnWriteArrayList<Runnable> taskPool = new CopyOnWriteArrayList<>();
    private boolean initInProgress = false;

    private PubnubClient(Context context) {
        mContext = context;
        mStorage = new InternalStorage(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so the first
     * context is kept for the life of the singleton.
     */
    public static PubnubClient getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        } else {
            PubnubClient pubnubClient = new PubnubClient(context);
            sInstance = pubnubClient;
            return pubnubClient;
        }
    }

    /**
     * Makes sure a PubNub instance exists, then runs the task. Without access, a missing
     * configuration is loaded from storage. A valid configuration starts PubNub; an invalid one
     * queues the task and clears mConfig so the next call reloads it from storage. Each public
     * method builds a new Runnable, so contains only stops the same instance being queued twice.
     * The method is synchronized and reentrant, so a task may call init again on the same thread.
     */
    private synchronized void init(Runnable task) {
        if (!hasAccess()) {
            if (mConfig == null) {
                mConfig = mStorage.getConfigurationStorage();
                if (!mConfig.isValid()) {
                    if (!taskPool.contains(task)) {
                        taskPool.add(task);
                    }
                    mConfig = null;

                } else {
                    startPubnub(mConfig);
                }

            } else if (mConfig.isValid()) {
                // Reached when a valid config is still held but no Pubnub was built, so PubNub is
                // started from that config.
                startPubnub(mConfig);

            } else {
                if (!taskPool.contains(task)) {
                    taskPool.add(task);
                }
                mConfig = null;
            }
        }

        // A task queued above does not run here. It waits for initNewConfig to drain the pool.
        if (task != null &&
                hasAccess()) {
            task.run();
        }
    }


    /**
     * Builds a new Pubnub client from the configuration's subscribe key, auth key and UUID. No
     * channel is subscribed here; subscribe does that.
     */
    private void startPubnub(MessengerConfigurationStorage messengerConfig) {
        mConfig = messengerConfig;
        mPubnub = new Pubnub("", mConfig.getSubscribeKey());
        // The setting "pribedor.pubnub.origin" (host:port) points the SDK at another server;
        // the SDK joins origin and domain with a dot.
        String origin = System.getProperty("pribedor.pubnub.origin");
        if (origin != null) {
            mPubnub.setCacheBusting(false);
            // The property is split at its first dot. For example, a.b.c becomes origin a and
            // domain b.c.
            mPubnub.setOrigin(origin.substring(0, origin.indexOf('.')));
            mPubnub.setDomain(origin.substring(origin.indexOf('.') + 1));
        }

        mPubnub.setAuthKey(mConfig.getApiKey());
        mPubnub.setUUID(mConfig.getUUID());

        mPubnub.setResumeOnReconnect(true);

        mPubnub.setHeartbeat(60);
        mPubnub.setHeartbeatInterval(10);

        // Re-registers existing chat subscriptions so they are attached to the Pubnub instance
        // just built.
        if(ChatListeners.getInstance() != null ) {
            ChatListeners.getInstance().reSubscribe();
        }
    }


    /**
     * enable push notifications on the notifications channel
     */
    public void enablePushNotifications() {


        // The token is read when the task runs, not when it is created. A task queued before the
        // configuration arrived therefore uses whatever token is stored by then. The callback
        // results are only printed.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String token = mStorage.getGCMToken();
                LogUtil.d(getClass(), "SUBSCRIBE PUSH token present: " + !TextUtils.isEmpty(token));
                sInstance.mPubnub.enablePushNotificationsOnChannel(
                        mConfig.getNotificationsChannel(),
                        token,
                        new Callback() {

                            @Override
                            public void successCallback(String channel, Object message) {
                                super.successCallback(channel, message);
                                System.out.println("SUBSCRIBE PUSH: " + channel + " : " + message.getClass() + " : " + message.toString());
                            }

                            @Override
                            public void successCallbackV2(String channel, Object message, JSONObject envelope) {
                                super.successCallbackV2(channel, message, envelope);
                                System.out.println("SUBSCRIBE PUSH 2: " + channel + " : " + message.getClass() + " : " + message.toString());

                            }

                            @Override
                            public void errorCallback(String channel, PubnubError error) {
                                super.errorCallback(channel, error);
                                System.out.println("SUBSCRIBE PUSH ERROR: " + channel + " : " + error.getClass() + " : " + error.toString());
                            }
                        }
                );
            }
        };


        init(task);

    }

    /**
     * Bypasses init. If no Pubnub exists, no push channel is disabled and logout proceeds at once.
     * mConfig is non-null whenever mPubnub is, because startPubnub sets both and release clears
     * both.
     */
    public void disablePushNotificationsAndLogOut(final String oldToken) {
        if (sInstance != null && sInstance.mPubnub != null) {
            sInstance.mPubnub.disablePushNotificationsOnChannel(mConfig.getNotificationsChannel(), oldToken, new Callback() {
                // Success and error both shut down the service and clear pending requests, so
                // logout completes even when disabling push fails.
                @Override
                public void successCallback(String channel, Object message) {
                    super.successCallback(channel, message);
                    LogUtil.d(PubnubClient.class, "un SUBSCRIBE PUSH. successCallback: " + channel + ", msg:" + message.toString());
                    PubnubService.shutdown(mContext);
                    RequestManager.getInstance().clearQueue();
                }
                @Override
                public void errorCallback(String channel, PubnubError error) {
                    super.errorCallback(channel, error);
                    LogUtil.d(PubnubClient.class, "un SUBSCRIBE PUSH. errorCallback: " + channel + ", error:" + error.getErrorString());
                    PubnubService.shutdown(mContext);
                    RequestManager.getInstance().clearQueue();
                }

            });

        }else {
            LogUtil.d(PubnubClient.class, "un SUBSCRIBE PUSH. sInstance == null or sInstance.mPubnub == null");
            PubnubService.shutdown(mContext);
            RequestManager.getInstance().clearQueue();
        }

    }


    public void initNewConfig() {
        // Once init has picked up a usable configuration, the task reconnects or subscribes, then
        // runs every task that was waiting in taskPool.
        Runnable task = () -> {
            if (sInstance != null && sInstance.mPubnub != null) {
                if (sInstance.pubnubState == STATE_CONNECTED) {
                    // When already connected, the existing subscriptions are reconnected.
                    // Otherwise subscribe goes through init again; this thread already holds the
                    // lock, so that task runs immediately.
                    sInstance.mPubnub.disconnectAndResubscribe();
                } else {
                    subscribe();
                }
                for (Runnable r : taskPool) {
                    // remove() is false for a task that a nested initNewConfig task already ran.
                    if (r != null && taskPool.remove(r)) {
                        r.run();
                    }
                }
                // Each task leaves the queue just before it runs, so a queued task never runs
                // itself again; a task that throws leaves the remaining tasks for the next attempt.
                taskPool.clear();
            }
        };

        init(task);

    }

    public void resubscribe() {
        Runnable task = () -> {
            // Acts only when the last callback left the state at STATE_DISCONNECTED. In any other
            // state the task does nothing.
            if (sInstance != null && sInstance.mPubnub != null && sInstance.pubnubState == STATE_DISCONNECTED) {
                sInstance.mPubnub.disconnectAndResubscribe();
            }
        };

        init(task);
    }

    public void subscribe() {

        // Initiate Subscribes
        Runnable task = () -> {

            try {
                // Prevents a second subscribe while one is pending or live. The state is set to
                // CONNECTING before the request, so a later call sees it.
                if (sInstance.pubnubState != STATE_CONNECTED && sInstance.pubnubState != STATE_CONNECTING) {
                    sInstance.pubnubState = STATE_CONNECTING;
                    sInstance.mPubnub.subscribe(
                            sInstance.mConfig.getNotificationsChannel(),
                            sInstance.mConfig.getChannels(),
                            new Callback() {
                                @Override
                                public void connectCallback(String channel, Object message) {
                                    System.out.println("SUBSCRIBE : CONNECT on channel:" + channel
                                            + " : " + message.getClass() + " : "
                                            + message.toString());

                                    sInstance.pubnubState = STATE_CONNECTED;
                                }

                                @Override
                                public void disconnectCallback(String channel, Object message) {
                                    System.out.println("SUBSCRIBE : DISCONNECT on channel:" + channel
                                            + " : " + message.getClass() + " : "
                                            + message.toString());

                                    sInstance.pubnubState = STATE_DISCONNECTED;
                                }

                                @Override
                                public void reconnectCallback(String channel, Object message) {
                                    System.out.println("SUBSCRIBE : RECONNECT on channel:" + channel
                                            + " : " + message.getClass() + " : "
                                            + message.toString());
                                    sInstance.pubnubState = STATE_CONNECTED;
                                }

                                @Override
                                public void successCallback(String channel,
                                                            Object message) {
                                    LogUtil.d(PubnubClient.class, "Pubnub link: " + String.valueOf(mPubnub));
                                    LogUtil.d(getClass(), "SUBSCRIBE : " +
                                            channel + " : "
                                            + message.getClass() + " : "
                                            + message.toString());
                                    // Only JSON object messages are delivered. Because the string
                                    // is compared with lastMessage, a repeat of the previous
                                    // message is logged and dispatched only once.
                                    if (message instanceof JSONObject) {
                                        final String msg = message.toString();
                                        if (!msg.equals(lastMessage)) {
                                            logMessage(channel, msg);

                                            lastMessage = msg;
                                            synchronized (mListeners) {
                                                handler.post(
                                                        () -> {
                                                            // Runs on the handler thread. A listener gets the
                                                            // message only when its type maps to the channel the
                                                            // message arrived on. On the messages channel, JSON
                                                            // with a type key goes only to events_listener, and
                                                            // anything else goes only to messages_listener. For
                                                            // example, {"type":"x"} on the messages channel
                                                            // reaches events_listener alone.
                                                            for (ChannelListener channelListener : mListeners) {
                                                                String chan = getChannelByType(channelListener.type);
                                                                if (chan.equals(channel)) {
                                                                    if (chan.equals(mConfig.getNotificationsChannel())) {
                                                                        channelListener.onNewData(msg);
                                                                    } else if (chan.equals(mConfig.getPresenceChannel())) {
                                                                        channelListener.onNewData(msg);
                                                                    } else if (chan.equals(mConfig.getStatusChannel())) {
                                                                        channelListener.onNewData(msg);
                                                                    } else if (chan.equals(mConfig.getMessagesChannel())) {
                                                                        if (isEvent(msg)) {
                                                                            if (channelListener.id.equals("events_listener")) {
                                                                                channelListener.onNewData(msg);
                                                                            }
                                                                        } else {
                                                                            if (channelListener.id.equals("messages_listener")) {
                                                                                channelListener.onNewData(msg);
                                                                            }
                                                                        }


                                                                    }
                                                                }

                                                            }
                                                        });
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void errorCallback(String channel,
                                                          PubnubError error) {
                                    System.out.println("SUBSCRIBE : ERROR on channel "
                                            + channel + " : "
                                            + error.toString());
                                    // An error leaves the state at DISCONNECTED. That lets
                                    // resubscribe act, and lets a later subscribe pass its guard.
                                    sInstance.pubnubState = STATE_DISCONNECTED;
                                }
                            }
                    );
                }
            }catch (PubnubException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        };

        init(task);

    }

    final void logMessage(String channel, String msg) {
        // Records each delivered message with its byte length and the foreground and background
        // flags. Both flags are empty strings when Foreground.get() returns null.
        LogUtil.log(TextUtils.getTimeStamp(), msg, String.valueOf(0), String.valueOf(0),
                String.valueOf(HttpURLConnection.HTTP_OK),
                String.valueOf(msg.getBytes().length),
                String.valueOf(92), "PUBNUB LOG",
                "true", Foreground.get() != null ? String.valueOf(Foreground.get().isForeground()) : "", Foreground.get() != null ? String.valueOf(Foreground.get().isBackground()) : "");
    }

    /**
     * un subscribe channels
     */
    public void unSubscribe() {
        // Dereferences mConfig directly. release calls this only while mPubnub is non-null, and
        // mConfig is set whenever mPubnub is.
        if (!sInstance.mConfig.isValid()) {
            LogUtil.d(PubnubClient.class, "un SUBSCRIBE. unSubscribe: config not valid");
        } else {
            LogUtil.d(getClass(), "un SUBSCRIBE called");
            sInstance.mPubnub.unsubscribe(sInstance.mConfig.getNotificationsChannel());
            sInstance.mPubnub.channelGroupUnsubscribe(sInstance.mConfig.getChannels());
            // Setting DISCONNECTED lets a later subscribe pass its state guard.
            sInstance.pubnubState = STATE_DISCONNECTED;
        }
    }

    final boolean isEvent(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSON that cannot be parsed counts as not an event, so it is routed to messages_listener.
        return obj != null && obj.has("type");

    }

    /**
     * Maps a listener's channel type to a channel name using the current configuration. It is
     * called on the handler thread, so it reads mConfig as it stands at dispatch time.
     */
    final String getChannelByType(ChannelType type) {
        String result;
        switch (type) {
            case NOTIFICATION:
                result = mConfig.getNotificationsChannel();
                break;
            case MESSAGE:
                result = mConfig.getMessagesChannel();
                break;
            case STATUS:
                result = mConfig.getStatusChannel();
                break;
            case PRESENCE:
                result = mConfig.getPresenceChannel();
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Check for access to pubnub instance
     */
    private boolean hasAccess() {
        // All three must hold. release clears mPubnub and mConfig, so the next init loads the
        // configuration again.
        return mConfig != null && mConfig.isValid() && mPubnub != null;
    }

    /**
     * Does nothing when no Pubnub exists. Afterwards the listeners are gone and must be added
     * again, and init will rebuild the client.
     */
    public void release() {
        if (mPubnub != null) {
            unSubscribe();
            mPubnub.shutdown();
            mListeners.clear();
            mPubnub = null;
            mConfig = null;
            LogUtil.d(getClass(), "SUBSCRIBE PubNub released");
        }
    }


    /**
     * Returns false without adding anything when a listener with the same id is already
     * registered, so the first registration wins.
     */
    public boolean addListener(ChannelListener runnable) {
        boolean result = false;
        for (ChannelListener channelListener : mListeners) {
            if (channelListener.id.equals(runnable.id)) {
                return result;
            }
        }

        result = mListeners.add(runnable);
        return result;
    }

    /**
     * Removes only the first listener with this id and returns whether one was found.
     */
    public boolean removeListener(String id) {
        for (Iterator<ChannelListener> iterator = mListeners.iterator(); iterator
                .hasNext(); ) {
            ChannelListener channelListener = iterator.next();
            if (channelListener.id.equals(id)) {
                iterator.remove();
                return true;
            }
        }

        return false;
    }


    /**
     * Subclasses override onNewData. The id also selects routing on the messages channel, where
     * only events_listener and messages_listener receive data.
     */
    public static class ChannelListener {
        private String id;
        private ChannelType type;

        public ChannelListener(String id, ChannelType channelType) {
            this.id = id;
            this.type = channelType;
        }

        /**
         * Receives the raw JSON string on the handler thread. The base version ignores it.
         */
        public void onNewData(String data) {
        }

    }
}
