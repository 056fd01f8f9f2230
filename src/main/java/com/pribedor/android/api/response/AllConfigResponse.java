/*
 * Combined configuration payload on top of BaseResponse: messenger keys, channel names, feature
 * flags and typing interval, plus search categories, a conference banner flag and a list of
 * settings. Gson binds the snake_case keys through SerializedName; unannotated fields use their
 * Java names under whatever Gson naming rule is in use.
 */
package com.pribedor.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.model.raw.settings.Setting;

import java.util.List;

public class AllConfigResponse extends BaseResponse {
    @SerializedName("messenger_config")
    public MessengerConfig messengerConfig;
    @SerializedName("search_categories")
    public List<SearchCategorie> searchCategories;
    @SerializedName("conference_config")
    public AlphaConferenceConfig conferenceConfig;
    public List<Setting> settings;

    public class MessengerConfig {
        public Keys keys;
        public Channels channels;
        public Preferences preferences;
        /**
         * typingInterval is a primitive int, so it stays 0 when not set.
         */
        @SerializedName("typing_interval")
        public int typingInterval;
    }

    /**
     * Keys and Channels hold plain strings with no checks; any unset field is null.
     */
    public class Keys {
        public String apiKey;
        public String uuid;
        public String subscribeKey;
        public String publishKey;
    }

    public class Channels {
        public String presence;
        public String messages;
        public String notifications;
        public String status;

    }

    /**
     * Each flag is a primitive boolean and stays false when not set.
     */
    public class Preferences {

        public boolean isSoundOn;
        public boolean isGroupEnabled;
        public boolean isChatEnabled;
        public boolean isNotificationOn;
        public boolean isConciergeEnabled;
    }

    public class AlphaConferenceConfig {
        public boolean isBannerDisplayed;
    }

    public class SearchCategorie {
        public String displayName;
        public String code;
    }
}
