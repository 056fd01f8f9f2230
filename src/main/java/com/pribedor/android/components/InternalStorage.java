/*
 * Wraps one SharedPreferences store for the app's persistent state: typed accessors, the login
 * token, launch flags, a daily update check and Gson-serialized settings. The token and the
 * configuration JSON are encrypted through SecurityTool with the USER_UNIQUE_ID value as key.
 * saveUserToken writes that id, logout removes it, and the readers return defaults or null while
 * it is empty. Writes use apply(), which updates memory at once and writes to disk later, so the
 * boolean results of the save methods only reflect whether a user id was present.
 */
package com.pribedor.android.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.R;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.model.AlphaConferenceConfiguration;
import com.pribedor.android.model.CategoryModel;
import com.pribedor.android.model.MessengerConfigurationStorage;
import com.pribedor.android.model.raw.settings.DeviceSetting;
import com.pribedor.android.model.raw.settings.Setting;
import com.pribedor.android.utils.SecurityTool;
import com.pribedor.android.utils.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Internal interaction with system SharedPreference
 */
public final class InternalStorage {

    /**
     * Source-only marker for key parameters; it is discarded at compile time and checks nothing
     * about the key passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StoredKey {
    }

    public static final String TAG = "App storage";

    private SharedPreferences mPrefs;

    /**
     * Returns true and records the current time in seconds when more than 86400 seconds (24*60*60)
     * have passed since the stored check time, or when forceShow is set. UPDATE_REQUIRED is
     * overwritten with forceShow on every call, before the decision. Example: stored 1000 and now
     * 90000 give 89000 > 86400, so true; now 50000 gives 49000, so false and the time stays
     * unchanged.
     */
    public boolean requestUpdate(boolean forceShow) {
        long interval = 24 * 60 * 60;
        // Defaults to 0 when no check has been recorded, so the first call passes the interval
        // test.
        long lastCheckTime = mPrefs.getLong(BundleConstants.CHECK_UPDATE_TIME, 0);

        mPrefs.edit().putBoolean(BundleConstants.UPDATE_REQUIRED, forceShow).apply();

        // Because of Math.abs, a clock moved back by more than a day also triggers a check.
        if (Math.abs(System.currentTimeMillis() / 1000 - lastCheckTime) > interval || forceShow) {
            mPrefs.edit().putLong(BundleConstants.CHECK_UPDATE_TIME,
                    System.currentTimeMillis() / 1000).apply();
        } else {
            return false;
        }

        return true;
    }



    /**
     * Reports the forceShow value of the latest requestUpdate call; false before any call and
     * after logout.
     */
    public boolean updateRequired() {
        return mPrefs.getBoolean(BundleConstants.UPDATE_REQUIRED, false);
    }

    /**
     * Serializes to JSON and stores the result encrypted with the user id; with no user id nothing
     * is written and false is returned. getConfigurationStorage reverses these steps.
     */
    public boolean saveMessengerConfiguration(MessengerConfigurationStorage messengerConfig) {
        boolean isSaved = false;
        Gson gson = new GsonBuilder().create();
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");

        if (!TextUtils.isEmpty(userUniqueId)) {
            String userConfig = gson.toJson(messengerConfig);

            userConfig = SecurityTool.encryptData(userConfig, userUniqueId);
            mPrefs.edit().putString(Constants.MESSENGER_CONFIG, userConfig).apply();

            isSaved = true;
        }

        return isSaved;
    }

    public boolean saveAlphaConferenceConfiguration(AlphaConferenceConfiguration alphaConferenceConfiguration) {
        boolean isSaved = false;
        Gson gson = new GsonBuilder().create();
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");

        if (!TextUtils.isEmpty(userUniqueId)) {
            String configString = gson.toJson(alphaConferenceConfiguration);

            configString = SecurityTool.encryptData(configString, userUniqueId);
            mPrefs.edit().putString(Constants.ALPHA_CONFERENCE_CONFIG, configString).apply();

            isSaved = true;
        }

        return isSaved;
    }

    /**
     * Decrypts with the current user id and parses the JSON. A missing entry, an empty id or a
     * null parse result each give a new configuration built with null, not null itself.
     */
    public AlphaConferenceConfiguration getAlphaConferenceConfiguration() {
        String userConfig = mPrefs.getString(Constants.ALPHA_CONFERENCE_CONFIG, "");
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");
        AlphaConferenceConfiguration configuration;

        if (!TextUtils.isEmpty(userConfig) && !TextUtils.isEmpty(userUniqueId)) {
            Gson gson = new GsonBuilder().create();
            String decryptedjsonConfig = SecurityTool.decryptData(userConfig, userUniqueId);

            configuration = gson.fromJson(decryptedjsonConfig, AlphaConferenceConfiguration.class);

            if (configuration == null) {
                configuration = new AlphaConferenceConfiguration(null);
            }
        } else {
            configuration = new AlphaConferenceConfiguration(null);
        }

        return configuration;
    }

    /**
     * Mirrors the alpha conference read, falling back to an empty MessengerConfigurationStorage.
     */
    public MessengerConfigurationStorage getConfigurationStorage() {
        String userConfig = mPrefs.getString(Constants.MESSENGER_CONFIG, "");
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");
        MessengerConfigurationStorage messengerConfigurationStorage = null;

        if (!TextUtils.isEmpty(userConfig) && !TextUtils.isEmpty(userUniqueId)) {
            Gson gson = new GsonBuilder().create();
            String decryptedjsonConfig = SecurityTool.decryptData(userConfig, userUniqueId);

            messengerConfigurationStorage = gson.fromJson(decryptedjsonConfig, MessengerConfigurationStorage.class);

            if (messengerConfigurationStorage == null) {
                messengerConfigurationStorage = new MessengerConfigurationStorage();
            }
        } else {
            messengerConfigurationStorage = new MessengerConfigurationStorage();
        }

        return messengerConfigurationStorage;
    }

    /**
     * Stored as plain text; logout removes it.
     */
    public void saveGCMToken(String gcmToken) {
        mPrefs.edit().putString(Constants.GCM_TOKEN, gcmToken).apply();
    }

    public String getGCMToken() {
        return mPrefs.getString(Constants.GCM_TOKEN, "");
    }

    public void setLoggedInFromGoogle(boolean isLoggedInFromGoogle) {
        mPrefs.edit().putBoolean(Constants.GOOGLE_LOGIN, isLoggedInFromGoogle).apply();
    }

    public boolean isLoggedInFromGoogle() {
        return mPrefs.getBoolean(Constants.GOOGLE_LOGIN, false);
    }

    /**
     * True only for a positive stored count; a missing entry counts as 0.
     */
    public boolean hasUnreadMessages() {
        return mPrefs.getInt(Constants.UNREAD_MESSAGES, 0) > 0;
    }

    /**
     * Kept only in memory on this instance, not in preferences, so it is false in each new
     * InternalStorage and separate instances do not share it.
     */
    private boolean isBannerShown;

    public void setBannerShown(boolean isBannerShown) {
        this.isBannerShown = isBannerShown;
    }

    public boolean isBannerShown() {
        return isBannerShown;
    }

    /**
     * Opens the private preference file named by the app_name string resource, so instances built
     * from a Context all use the same file.
     */
    public InternalStorage(Context context) {
        mPrefs = context.getSharedPreferences(
                context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
    }

    public InternalStorage(SharedPreferences preferences) {
        mPrefs = preferences;
    }

    /**
     * Each put applies its own single-entry edit, so a series of puts is not atomic as a whole.
     */
    public void putBool(@StoredKey String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
    public boolean getBool(@StoredKey String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putString(@StoredKey String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
    public String getString(@StoredKey String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putInt(@StoredKey String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }
    public int getInt(@StoredKey String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putSet(@StoredKey String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value).apply();
    }
    public Set<String> getSet(@StoredKey String key, Set<String> defValue) {
        return mPrefs.getStringSet(key, defValue);
    }

    public void putLong(@StoredKey String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }
    public long getLong(@StoredKey String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    /**
     * Removes only the entry keyed by Constants.APP_NAME; all other stored values, including the
     * token, stay.
     */
    public void reset() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(Constants.APP_NAME);
        editor.apply();
    }

    public void storeCurrentFeedPosition(int position) {
        mPrefs.edit().putInt(Constants.CURRENT_FEED_POSITION, position).apply();
    }

    public int getCurrentFeedPosition(int defaultPosition) {
        return mPrefs.getInt(Constants.CURRENT_FEED_POSITION, defaultPosition);
    }

    /**
     * True until launchStart stores FIRST_LAUNCH as true.
     */
    public boolean isFirstLaunch() {
        boolean launch = mPrefs.getBoolean(Constants.FIRST_LAUNCH, false);
        return !launch;
    }

    /**
     * True if either flag is missing or false, so it stays true between launchStart and
     * launchComplete. Logout removes neither flag.
     */
    public boolean isStorageCleared() {
        return !mPrefs.getBoolean(Constants.APP_LAUNCHED_COMPLETE, false) ||
                !mPrefs.getBoolean(Constants.FIRST_LAUNCH, false);
    }

    public void launchStart() {
        mPrefs.edit().putBoolean(Constants.FIRST_LAUNCH, true).apply();
    }

    public void launchComplete() {
        mPrefs.edit().putBoolean(Constants.APP_LAUNCHED_COMPLETE, true).apply();
    }

    public void saveUserToken(String token, String secret) {
        // the user id doubles as the key for the stored token
        mPrefs.edit().putString(Constants.USER_UNIQUE_ID, secret).apply();
        // getUserToken decrypts with whatever USER_UNIQUE_ID holds when it runs, so both entries
        // must be written with the same secret; they are written by two separate edits.
        mPrefs.edit().putString(Constants.AUTH_TOKEN, SecurityTool.encryptData(token, secret)).apply();
        // The REST client sends the token it was built with, so it is built again with the new one.
        TIApi.initAdapter(token, TIApi.ctx);
    }

    public String getUserId() {
        return mPrefs.getString(Constants.USER_UNIQUE_ID, "");
    }

    /**
     * Null when no token has been saved or after logout; otherwise the stored value decrypted with
     * the current user id.
     */
    public String getUserToken() {
        String token = mPrefs.getString(Constants.AUTH_TOKEN, null);
        String secret = null;

        if (token != null) {
            secret = mPrefs.getString(Constants.USER_UNIQUE_ID, "");
            token = SecurityTool.decryptData(token, secret);
        }

        return token;
    }

    public void setIsChatScreen(boolean isChatScreen) {
        putBool(Constants.IS_CHAT_SCREEN, isChatScreen);
    }

    public boolean isChatScreen() {
        return getBool(Constants.IS_CHAT_SCREEN, false);
    }

    public void setIsApplicationStart(boolean isStart) {
        putBool(Constants.IS_APPLICATION_RUN, isStart);
    }

    public boolean isApplicationStart() {
        return getBool(Constants.IS_APPLICATION_RUN, false);
    }

    /**
     * Needs both AUTH_TOKEN and USER_UNIQUE_ID, since the token is decrypted with the id.
     */
    public boolean isAuthorized() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /**
     * Wraps the list in a DeviceSetting and then stores it as the other overload does, under
     * DEVICE_SETTINGS encrypted with the user id.
     */
    public boolean saveDeviceSetting(@NonNull List<Setting> deviceSettings) {
        boolean isSaved = false;
        Gson gson = new GsonBuilder().create();
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");

        if (!TextUtils.isEmpty(userUniqueId)) {
            DeviceSetting deviceSetting = new DeviceSetting(deviceSettings);
            String userConfig = gson.toJson(deviceSetting);

            userConfig = SecurityTool.encryptData(userConfig, userUniqueId);
            mPrefs.edit().putString(Constants.DEVICE_SETTINGS, userConfig).apply();

            isSaved = true;
        }

        return isSaved;
    }

    public boolean saveDeviceSetting(@NonNull DeviceSetting deviceSetting) {
        boolean isSaved = false;
        Gson gson = new GsonBuilder().create();
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");

        if (!TextUtils.isEmpty(userUniqueId)) {
            String userConfig = gson.toJson(deviceSetting);

            userConfig = SecurityTool.encryptData(userConfig, userUniqueId);
            mPrefs.edit().putString(Constants.DEVICE_SETTINGS, userConfig).apply();

            isSaved = true;
        }

        return isSaved;
    }

    /**
     * Stores plain JSON with no encryption and returns true on every call; any saved list, even an
     * empty one serialized as [], replaces the resource defaults in getSearchCategories.
     */
    public boolean saveSearchCategories(@NonNull List<CategoryModel> categoryModels) {
        boolean isSaved = false;
        Gson gson = new GsonBuilder().create();

        String categoriesJson = gson.toJson(categoryModels);
        mPrefs.edit().putString(Constants.SEARCH_CATEGORIES, categoriesJson).apply();

        isSaved = true;

        return isSaved;
    }

    /**
     * With nothing saved, pairs search_categories[i] with news_type[i] into one CategoryModel
     * each, so news_type needs at least as many entries as search_categories.
     */
    public List<CategoryModel> getSearchCategories(Context context) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken keeps the generic element type, so Gson builds CategoryModel objects
        // rather than maps.
        Type listType = new TypeToken<ArrayList<CategoryModel>>(){}.getType();
        List<CategoryModel> categoryModels;

        String categoriesJson = mPrefs.getString(Constants.SEARCH_CATEGORIES, "");

        if (TextUtils.isEmpty(categoriesJson)) {
            categoryModels = new ArrayList<>();
            String[] categories = context.getResources().getStringArray(R.array.search_categories);
            String[] searchTitle = context.getResources().getStringArray(R.array.news_type);

            for (int i = 0; i < categories.length; i++) {
                CategoryModel categoryModel = new CategoryModel(categories[i], searchTitle[i]);
                categoryModels.add(categoryModel);
            }
        } else {
            categoryModels = gson.fromJson(categoriesJson, listType);
        }

        return categoryModels;
    }

    /**
     * Null when the entry or the user id is missing, or when the decrypted text is not valid JSON;
     * only JsonSyntaxException is caught, and it is logged to Crashlytics.
     */
    @Nullable
    public DeviceSetting getDeviceSettings() {
        String userConfig = mPrefs.getString(Constants.DEVICE_SETTINGS, "");
        String userUniqueId = mPrefs.getString(Constants.USER_UNIQUE_ID, "");
        DeviceSetting deviceSettings = null;

        if (!TextUtils.isEmpty(userConfig) && !TextUtils.isEmpty(userUniqueId)) {
            Gson gson = new GsonBuilder().create();
            String settings;

            try {
                settings = SecurityTool.decryptData(userConfig, userUniqueId);

                deviceSettings = gson.fromJson(settings, DeviceSetting.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        return deviceSettings;
    }

    public void storeHasUnreadNotification(boolean hasUnreadNotification) {
        mPrefs.edit().putBoolean(Constants.HAVE_UNREAD_NOTIFICATION, hasUnreadNotification).apply();
    }

    public boolean getHasUnreadNotification() {
        return mPrefs.getBoolean(Constants.HAVE_UNREAD_NOTIFICATION, false);
    }

    /**
     * Clears the session entries in one edit, then rebuilds the REST adapter with a null token.
     * DEVICE_SETTINGS, ALPHA_CONFERENCE_CONFIG, SEARCH_CATEGORIES and the launch flags are kept,
     * but the two encrypted ones read back as null or default until a user id is saved again.
     */
    public void logout() {
        mPrefs.edit()
                .remove(BundleConstants.CHECK_UPDATE_TIME)
                .remove(Constants.USER_UNIQUE_ID)
                .remove(BundleConstants.UPDATE_REQUIRED)
                .remove(Constants.AUTH_TOKEN)
                .remove(Constants.MESSENGER_CONFIG)
                .remove(Constants.GCM_TOKEN)
                .remove(Constants.CURRENT_FEED_POSITION)
                .apply();
        TIApi.initAdapter(null, TIApi.ctx);
    }
}
