/*
 * A display name together with its settings. The list is created empty with the object, and
 * getSettings returns that same list, so changes made through it stay in the category.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

/**
 * A titled group of settings.
 */
public class SettingsCategory {

    private String displayName;
    private ArrayList<SettingsItem> settings = new ArrayList<>();

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<SettingsItem> getSettings() {
        return settings;
    }
}
