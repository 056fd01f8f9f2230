/*
 * Keeps one device's settings in a map keyed by each Setting's code, so a code maps to at most one
 * Setting. Entries come from a list, from putSetting, or from the notification and sound setters,
 * which build fresh boolean-typed Settings. Lookups go by code through the getters.
 */
package com.pribedor.android.model.raw.settings;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds settings for current device.
 */
public class DeviceSetting {
    public static final String NOTIFICATION_SETTING = "LS-NOTIFICATION";
    public static final String SOUND_SETTING = "LS-SOUND";
    public static final String NEWS_SETTINGS = "LS-SCREEN_NEWS";

    public static final String TITLE_ABOVE = "TITLE_ABOVE_V1";
    public static final String TITLE_ONTOP = "TITLE_ONTOP_V1";

    private Map<String, Setting> settings;

    public DeviceSetting() {
        settings = new HashMap<>();
    }

    /**
     * Later entries overwrite earlier ones with the same code, so a list holding two settings
     * coded LS-SOUND keeps only the second.
     */
    public DeviceSetting(List<Setting> settings){
        this.settings = new HashMap<>();

        Stream.of(settings).forEach(setting -> {
            this.settings.put(setting.getCode(), setting);
        });
    }

    /**
     * Returns the backing map itself, so changes made through it show up in this object.
     */
    public Map<String, Setting> getSettings() {
        return settings;
    }

    public void setSettings(Map<String, Setting> settings) {
        this.settings = settings;
    }

    /**
     * Replaces any existing entry under this code with a new Setting whose value is the string
     * true or false.
     */
    public void setNotificationSetting(boolean isEnable) {
        Setting setting = new Setting(NOTIFICATION_SETTING, "Notifications", "Send me notifications", 1, Boolean.toString(isEnable), "bool");
        settings.put(NOTIFICATION_SETTING, setting);
    }

    public void setSoundSetting(boolean isEnable) {
        Setting setting = new Setting(SOUND_SETTING, "Sound", "Controls the sound", 2, Boolean.toString(isEnable), "bool");
        settings.put(SOUND_SETTING, setting);
    }

    public void putSetting(@NonNull Setting setting) {
        settings.put(setting.getCode(), setting);
    }

    public Setting getSettingByCode(@NonNull String code) {
        return settings.get(code);
    }

    public Setting getNotificationSetting() {
        return settings.get(NOTIFICATION_SETTING);
    }

    public Setting getSoudSetting() {
        return settings.get(SOUND_SETTING);
    }

    /**
     * Unlike the other setters, this changes only the value of an existing entry, and does nothing
     * when no setting has this code.
     */
    public void setNewsSettings(String value) {
        Setting setting = settings.get(NEWS_SETTINGS);
        if (setting != null) {
            setting.setValue(value);
        }
    }
}
