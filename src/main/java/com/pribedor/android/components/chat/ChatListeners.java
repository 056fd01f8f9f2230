/*
 * Fans real-time chat traffic out to app screens through a process-wide instance. Each of three
 * channel wrappers (messages, events, presence) is created on first subscription, registered with
 * the Pubnub client under a fixed id, parses incoming JSON with Gson, drops malformed payloads and
 * forwards the rest to every registered interface callback. When the last callback of a kind is
 * removed, the wrapper is unregistered from the client but kept, so reSubscribe can register it
 * again later. newInstance must run before getInstance returns anything but null.
 */
package com.pribedor.android.components.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.pribedor.android.api.pubnub.PubnubClient;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.model.ChatEvent;
import com.pribedor.android.model.Presence;
import com.pribedor.android.model.raw.chat.ChatEventResponse;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.PresenceResponse;

import java.util.concurrent.CopyOnWriteArrayList;

public class ChatListeners {
    /**
     * Used to reach the Pubnub client and, for presence, to read the current user id.
     */
    private Context mContext;

    private MessagesListener mMessageListener;
    private EventsListener mEventsListener;
    private PresenceListener mPresenceListener;

    /**
     * Replaced wholesale by newInstance, which discards any wrappers and their callbacks.
     */
    private static ChatListeners sInstance;

    /**
     * These ids are what removeListener passes to the client to unregister a wrapper.
     */
    public static final String MESSAGES_LISTENER_ID = "messages_listener";
    public static final String EVENTS_LISTENER_ID = "events_listener";
    public static final String PRESENCE_LISTENER_ID = "presence_listener";

    private ChatListeners(Context context) {
        mContext = context;
    }

    public static void newInstance(Context c){
        sInstance = new ChatListeners(c);
    }

    public static ChatListeners getInstance() {
        return sInstance;
    }

    /**
     * Registers again every wrapper that was ever created, including ones whose callback list is
     * now empty.
     */
    public void reSubscribe() {
        if (mMessageListener != null)
            PubnubClient.getInstance(mContext).addListener(mMessageListener);
        if (mEventsListener != null)
            PubnubClient.getInstance(mContext).addListener(mEventsListener);
        if (mPresenceListener != null)
            PubnubClient.getInstance(mContext).addListener(mPresenceListener);
    }

    public void addMessagesListener(IMessagesListener messagesListener){
        // The wrapper is created lazily once and reused, so all message callbacks share one
        // channel registration.
        if (mMessageListener == null) mMessageListener = new MessagesListener(MESSAGES_LISTENER_ID, ChannelType.MESSAGE);
        mMessageListener.addListener(messagesListener);
        PubnubClient.getInstance(mContext).addListener(mMessageListener);
    }

    public void removeMessagesListener(IMessagesListener messagesListener){
        // The client registration is dropped only when this removal leaves no callbacks; a
        // callback that was never added still triggers this if the list is already empty.
        if (mMessageListener != null && mMessageListener.removeListener(messagesListener)) {
            PubnubClient.getInstance(mContext).removeListener(MESSAGES_LISTENER_ID);
        }
    }

    public void addEventsListener(IEventsListener eventsListener){
        if (mEventsListener == null) mEventsListener = new EventsListener(EVENTS_LISTENER_ID, ChannelType.MESSAGE);
        mEventsListener.addListener(eventsListener);
        PubnubClient.getInstance(mContext).addListener(mEventsListener);
    }

    public void removeEventsListener(IEventsListener eventsListener){
        if (mEventsListener != null && mEventsListener.removeListener(eventsListener)) {
            PubnubClient.getInstance(mContext).removeListener(EVENTS_LISTENER_ID);
        }
    }

    public void addPresenceListener(IPresenceListener presenceListener){
        Log.d("SUBSCRIBE", "addPresenceListener: "+presenceListener);
        // Presence uses its own channel type, unlike messages and events.
        if (mPresenceListener == null) mPresenceListener = new PresenceListener(PRESENCE_LISTENER_ID, ChannelType.PRESENCE);
        mPresenceListener.addListener(presenceListener);
        PubnubClient.getInstance(mContext).addListener(mPresenceListener);
    }

    public void removePresenceListener(IPresenceListener presenceListener){
        Log.d("SUBSCRIBE", "removePresenceListener: "+presenceListener);
        if (mPresenceListener != null && mPresenceListener.removeListener(presenceListener)) {
            PubnubClient.getInstance(mContext).removeListener(PRESENCE_LISTENER_ID);
        }
    }

    /**
     * A message counts as valid if it carries either text or an object payload.
     */
    private boolean isCorrectMessage(@NonNull ChatMessage message) {
        return !((message.getMessageText() == null && message.getMessageObject() == null));
    }

    private boolean isCorrectPresence(@Nullable Presence presence) {
        // Presence needs an action and a profile id, the id being compared against the current
        // user below.
        return presence != null && presence.getAction() != null && presence.getProfileUuid() != null;
    }

    private boolean isCorrectEvent(@Nullable ChatEvent event) {
        // An event with a null or empty type is discarded.
        return event != null && event.getType() != null  && !event.getType().equals("");
    }

    public class MessagesListener extends PubnubClient.ChannelListener {
        /**
         * Copy-on-write lets a callback add or remove callbacks while sendMessage is iterating,
         * since the loop walks a snapshot.
         */
        private CopyOnWriteArrayList<IMessagesListener> mMessagesListeners = new CopyOnWriteArrayList<>();

        public MessagesListener(String id, ChannelType type) {
            super(id, type);
        }

        @Override
        public void onNewData(String str) {
            // The superclass hook runs before parsing, so it sees every payload, including ones
            // rejected below.
            super.onNewData(str);
            ChatMessage message = new Gson().fromJson(str, ChatMessage.class);
            if (message != null && isCorrectMessage(message)) {
                sendMessage(message);
            }
        }

        /**
         * Duplicate registrations are ignored, so each callback gets a message once.
         */
        public void addListener(IMessagesListener messagesListener) {
            if (!mMessagesListeners.contains(messagesListener))
                mMessagesListeners.add(messagesListener);
        }

        /**
         * Returns true when the list is now empty, which tells the outer class to unregister from
         * the client.
         */
        public boolean removeListener(IMessagesListener messagesListener) {
            mMessagesListeners.remove(messagesListener);
            return mMessagesListeners.size() == 0;
        }

        public void sendMessage(ChatMessage message) {
            for (IMessagesListener l : mMessagesListeners) {
                if (l != null) {
                    l.onChatMessageReceived(message);
                }
            }
        }
    }

    public class EventsListener extends PubnubClient.ChannelListener {
        private CopyOnWriteArrayList<IEventsListener> mEventsListeners = new CopyOnWriteArrayList<>();

        public EventsListener(String id, ChannelType type) {
            super(id, type);
        }

        @Override
        public void onNewData(String str) {
            super.onNewData(str);

            // Each raw response is wrapped in a ChatEvent, and only events with a type are
            // forwarded.
            ChatEventResponse response = new Gson().fromJson(str, ChatEventResponse.class);
            if (response != null) {

                ChatEvent event = new ChatEvent(response);

                if (isCorrectEvent(event)) {
                    sendEvent(event);
                }
            }
        }

        public void addListener(IEventsListener eventsListener) {
            if (!mEventsListeners.contains(eventsListener))
                mEventsListeners.add(eventsListener);
        }

        /**
         * As with messages, an empty list after removal signals the outer class to drop the client
         * registration.
         */
        public boolean removeListener(IEventsListener eventsListener) {
            mEventsListeners.remove(eventsListener);
            return mEventsListeners.size() == 0;
        }

        public void sendEvent(ChatEvent event) {
            for (IEventsListener l : mEventsListeners) {
                if (l != null) {
                    l.onChatEventReceived(event);
                }
            }
        }
    }

    public class PresenceListener extends PubnubClient.ChannelListener {
        private CopyOnWriteArrayList<IPresenceListener> mPresenceListeners = new CopyOnWriteArrayList<>();

        public PresenceListener(String id, ChannelType type) {
            super(id, type);
        }

        @Override
        public void onNewData(String str) {
            super.onNewData(str);
            Log.d("SUBSCRIBE", "Presence here: "+str);
            PresenceResponse response = new Gson().fromJson(str, PresenceResponse.class);
            // A null context skips all delivery, because the current user id cannot be read
            // without it.
            if (response != null && mContext != null) {
                final InternalStorage internalStorage = new InternalStorage(mContext);
                Presence presence = new Presence(response);
                // The user's own presence changes are filtered out, so callbacks only hear about
                // other profiles.
                if (isCorrectPresence(presence) && !presence.getProfileUuid().equals(internalStorage.getUserId())) {
                    Log.d("SUBSCRIBE", "Presence broadcasting. id: " + presence.getProfileUuid() + ", action: " + presence.getAction());
                    sendPresence(presence);
                }
            }
        }

        public void addListener(IPresenceListener presenceListener) {
            if (!mPresenceListeners.contains(presenceListener))
                mPresenceListeners.add(presenceListener);
        }

        public boolean removeListener(IPresenceListener presenceListener) {
            mPresenceListeners.remove(presenceListener);
            return mPresenceListeners.size() == 0;
        }

        public void sendPresence(Presence presence) {
            // Iterates a snapshot, so callbacks removed mid-dispatch still receive this update.
            for (IPresenceListener l : mPresenceListeners) {
                if (l != null) {
                    l.onPresenceStateChanged(presence);
                }
            }
        }
    }

    public interface IMessagesListener{
        void onChatMessageReceived(ChatMessage message);
    }

    public interface IEventsListener{
        void onChatEventReceived(ChatEvent event);
    }

    public interface IPresenceListener {
        void onPresenceStateChanged(Presence presence);
    }
}
