/*
 * Stand-alone messenger configuration holding API keys, channel names, feature flags and a typing
 * interval. It mirrors AllConfigResponse.MessengerConfig, but names the interval typing_interval
 * and keeps the banner flag in Preference.
 */
package com.pribedor.android.api.response;

public class MessengerConfigResponse extends BaseResponse {

    public Key keys;
    public Channel channels;
    public Preference preferences;
    public int typing_interval;

    public class Key {
        public String apiKey;
        public String uuid;
        public String subscribeKey;
        public String publishKey;
    }

    public class Channel {
        public String presence;
        public String messages;
        public String notifications;
        public String status;
    }

    public class Preference {
        public boolean isSoundOn;
        public boolean isGroupEnabled;
        public boolean isChatEnabled;
        public boolean isNotificationOn;
        public boolean isConciergeEnabled;
        public boolean isBannerDisplayed;
    }

}
