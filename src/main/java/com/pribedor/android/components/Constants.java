/*
 * Shared constants: intent action strings, extra and SharedPreferences keys, three int codes and
 * one file name. InternalStorage keeps the login state under USER_UNIQUE_ID and AUTH_TOKEN, the
 * launch flags under FIRST_LAUNCH and APP_LAUNCHED_COMPLETE, and encrypted JSON under
 * MESSENGER_CONFIG, ALPHA_CONFERENCE_CONFIG and DEVICE_SETTINGS. The values act as persistent
 * keys, so changing one makes entries saved under the old string unreachable.
 */
package com.pribedor.android.components;

/**
 * Class to keep some constants that over the application.
 */
public final class Constants {

    public static final int EDIT_ACCOUNT_CODE = 122;
    public static final int INTERESTS_CODE = 121;

    public static final String LOGOUT_FAILED_ACTION = "com.pribedor.tiapp.LOGOUT_FAILED_ACTION";
    public static final String UNAUTHORIZED_ACTION = "com.pribedor.tiapp.UNAUTHORIZED_ACTION";
    /**
     * InternalStorage.reset removes only the single preference entry whose key is this value, not
     * the whole preference file.
     */
    public static final String APP_NAME = "com.pribedor.tiapp";
    /**
     * Same value as BundleConstants.NEW_NOTIFICATION, so either constant reads the same entry.
     */
    public static final String NEW_NOTIFICATION = "new_notification";

    public static final String FEED_ID = "feed_id";
    public static final String NEW_MESSAGE_ACTION = "new_message";
    public static final String REGISTER_GCM_ACTION = "register_gcm";
    public static final String OPEN_NEW_MESSAGE_ACTION = "open_new_message";
    public static final String UNREGISTER_GCM_AND_LOGOUT_ACTION = "unregister_gcm_and_logout";
    public static final String NEWS_NEED_TO_SWITCH_BOOKMARK_STATE = "news_that_need_to_switch_bookmark_state";
    public static final String OPEN_INTERESTS_ACTION = "open_interests_action";
    public static final String SEARCH_FOR_CHAT_ACTION = "com.pribedor.android.action.SEARCH_FOR_CHAT_ACTION";
    public static final String LOGIN_ACTION = "login_action";
    public static final String SIGN_UP_ACTION = "sign_up_action";

    /**
     * InternalStorage stores the token here encrypted with the USER_UNIQUE_ID value, so the two
     * entries only work together; logout removes both.
     */
    public static final String AUTH_TOKEN = "auth_token";
    public static final String UNREAD_MESSAGES = "unread_messages";
    public static final String MESSAGE_NOTIFICATION = "message_notification";
    public static final String IS_CHAT_SCREEN = "is_chat_screen";
    public static final String IS_APPLICATION_RUN = "is_application_run";
    /**
     * Cleared on logout, unlike GOOGLE_LOGIN and HAVE_UNREAD_NOTIFICATION, which are kept.
     */
    public static final String GCM_TOKEN = "gcm_token";
    public static final String PERMISSION_GRANTED = "permission_granted";
    /**
     * Besides naming the user, its value is the encryption key for AUTH_TOKEN and the
     * configuration entries; while it is empty, the encrypted saves in InternalStorage write
     * nothing and return false.
     */
    public static final String USER_UNIQUE_ID = "user_unique_id";
    public static final String UNIQUE_ID = "unique_id";
    public static final String GOOGLE_LOGIN = "google_login";
    public static final String SETTING_CODE = "setting_code";
    public static final String SETTING_VALUE = "setting_value";
    public static final String SETTING_CHANGE_ACTION = "com.pribedor.tiapp.SETTING_CHANGE_ACTION";
    public static final String HAVE_UNREAD_NOTIFICATION = "have_unread_notification";

    public static final String MESSAGE_OBJECT = "message_object";
    public static final String ADDITIONAL_INFO = "additional_info";

    public static final String LOGIN_RESPONSE = "login_response";

    /**
     * Shares the value of UNREAD_MESSAGES, which InternalStorage reads as an int count, so both
     * names reach one entry when used on the same store.
     */
    public static final String UNREAD_ACTION = "unread_messages";

    public static final String UNREAD_NOTIFICATIONS = "unread_notification";
    public static final String USER_PHOTO_NAME = "TiAvatar.jpg";
    public static final String IS_BOOKMARKED = "is_bookmarked";
    public static final String TITLE="title";
    public static final String SYNDICATE_DETAILS="syndicate_details";
    public static final String JOB_DETAILS ="job_details";
    public static final String PROFILE_DETAILS="profile_details";
    /**
     * Stored as plain JSON without encryption, unlike the configuration entries.
     */
    public static final String SEARCH_CATEGORIES = "search_categories";

    public static final String BOOKMARK_ID = "bookmark_id";
    public static final String CHAT_ITEM = "chat_item";

    public static final String ATTENDEE_HASH = "attendee_hash";
    public static final String AGENDA_HASH = "agenda_hash";
    public static final String DESCRIPTION = "description";
    public static final String THUMBNAIL_URL = "thumbnail_url";
    public static final String IMAGE_URL = "image_url";
    public static final String VIDEO_URL = "video_url";
    public static final String IMAGE_RATIO = "image_ratio";
    /**
     * Set true by InternalStorage.launchStart; isFirstLaunch returns the negation, so a missing
     * entry means first launch.
     */
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String CONTENT_URL = "content_url";
    /**
     * Set by launchComplete; isStorageCleared stays true until both this and FIRST_LAUNCH are
     * true.
     */
    public static final String APP_LAUNCHED_COMPLETE = "launch_complete";
    public static final String DEVICE_SETTINGS = "device_settings";
    public static final String FEED_SHARE_ACTION = "feed_share_action";
    public static final String FEED_REPORT_ACTION = "feed_report_action";
    public static final String FEED_MORE_ACTION = "feed_more_action";
    public static final String FEED_SNACK_ACTION = "feed_snack_action";
    /**
     * Removed on logout, so reads afterwards fall back to the caller's default position.
     */
    public static final String CURRENT_FEED_POSITION = "feed_position";
    public static final String DEFAULT_CHAT_MESSAGE = "default_chat_message";
    public static final String FEED_INVALIDATE = "invalidate_feed";
    public static final String FEED_GROUP_IDS = "feed_group_ids";
    public static final String FEED_ITEM_TYPE = "feed_item_type";
    public static final String UPDATE_AVAILABLE = "update_avialable";
    public static final String FEED_ALPHA_BANNER = "alpha_banner";
    /**
     * Encrypted with the user id and, unlike MESSENGER_CONFIG, not removed by logout.
     */
    public static final String ALPHA_CONFERENCE_CONFIG = "alpha_conference_config";
    public static final String MESSENGER_CONFIG = "messenger_config";
    public static final String FEED_SCROLL_POSITION = "feed_scroll_position";

    public static final int FEED_NEWS_RESULT_REQUEST_CODE = 53152;
}
