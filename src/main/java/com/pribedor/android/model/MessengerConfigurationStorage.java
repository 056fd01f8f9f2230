/*
 * Keeps the messaging settings the app receives from the server: keys, a uuid, four channel names,
 * preference flags and a typing interval. Either of two response shapes fills the same fields. The
 * object is Serializable, so it can be stored and read back. The empty constructor leaves every
 * field null, false or zero, which isValid reports as not valid. Callers read the channels as an
 * array of three or four names and get a shortened typing interval.
 */
package com.pribedor.android.model;

import com.pribedor.android.api.response.AllConfigResponse;
import com.pribedor.android.api.response.MessengerConfigResponse;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class MessengerConfigurationStorage implements Serializable {

    private String subscribeKey;
    private String apiKey;
    private String publishKey;
    private String uuid;
    private String notificationsChannel;
    private String statusChannel;
    private String messagesChannel;
    private String presenceChannel;
    private boolean isSoundOn;
    private boolean isNotificationOn;
    /**
     * Raw value from the server, read only through getTypingInterval, which scales it.
     */
    private int typingInterval;
    private boolean isConciergeEnable;
    private boolean isChatEnable;
    private boolean isGroupChatEnable;

    public MessengerConfigurationStorage() {
    }

    /**
     * body and its keys, channels and preferences parts must all be non-null. Only this
     * constructor logs the uuid and the channel names.
     */
    public MessengerConfigurationStorage(MessengerConfigResponse body) {
        subscribeKey = body.keys.subscribeKey;
        apiKey = body.keys.apiKey;
        publishKey = body.keys.publishKey;
        uuid = body.keys.uuid;

        notificationsChannel = body.channels.notifications;
        statusChannel = body.channels.status;
        messagesChannel = body.channels.messages;
        presenceChannel = body.channels.presence;

        isSoundOn = body.preferences.isSoundOn;
        isNotificationOn = body.preferences.isNotificationOn;
        isConciergeEnable = body.preferences.isConciergeEnabled;
        isChatEnable = body.preferences.isChatEnabled;
        isGroupChatEnable = body.preferences.isGroupEnabled;

        typingInterval = body.typing_interval;
        LogUtil.d(getClass(), "uuid: "+ uuid);
        LogUtil.d(getClass(), "statusChannel: "+ statusChannel +
                        ", notificationsChannel: "+ notificationsChannel
                        +", messagesChannel: "+ messagesChannel
                        +", notificationChannel"+ notificationsChannel
                +", presenceChannel: " +presenceChannel);
    }

    /**
     * Maps the fields the same way as the other constructor, except that the interval field is
     * named typingInterval here and nothing is logged.
     */
    public MessengerConfigurationStorage(AllConfigResponse.MessengerConfig body) {
        subscribeKey = body.keys.subscribeKey;
        apiKey = body.keys.apiKey;
        publishKey = body.keys.publishKey;
        uuid = body.keys.uuid;

        notificationsChannel = body.channels.notifications;
        statusChannel = body.channels.status;
        messagesChannel = body.channels.messages;
        presenceChannel = body.channels.presence;

        isSoundOn = body.preferences.isSoundOn;
        isNotificationOn = body.preferences.isNotificationOn;
        isConciergeEnable = body.preferences.isConciergeEnabled;
        isChatEnable = body.preferences.isChatEnabled;
        isGroupChatEnable = body.preferences.isGroupEnabled;

        typingInterval = body.typingInterval;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public String getNotificationsChannel() {
        return notificationsChannel;
    }

    public String getUUID() {
        return uuid;
    }

    public String getStatusChannel() {
        return statusChannel;
    }

    public String getMessagesChannel() {
        return messagesChannel;
    }

    public String getPresenceChannel() {
        return presenceChannel;
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    public boolean isNotificationOn() {
        return isNotificationOn;
    }

    /**
     * Returns 70% of the stored interval, truncated toward zero: 3000 gives 2100, and 5 gives 3.
     */
    public int getTypingInterval() {
        return (int) ((double) typingInterval * 0.7);
    }

    /**
     * Returns the status, messages and presence channels in that order, without the notifications
     * channel; getAllChannels adds that channel as a fourth entry.
     */
    public String[] getChannels() {
        String[] channels = new String[]{
                getStatusChannel(),
                getMessagesChannel(),
                getPresenceChannel()
        };
        return channels;
    }

    public String[] getAllChannels() {
        String[] channels = new String[]{
                getStatusChannel(),
                getMessagesChannel(),
                getPresenceChannel(),
                getNotificationsChannel()
        };
        return channels;
    }

    public boolean isConciergeEnable() {
        return isConciergeEnable;
    }

    public boolean isChatEnable() {
        return isChatEnable;
    }

    public boolean isGroupChatEnable() {
        return isGroupChatEnable;
    }

    /**
     * Valid means both the uuid and the API key are non-empty; the channel names and the other
     * keys are not checked.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(apiKey);
    }
}
