/*
 * Response mapping string keys to SettingsCategory entries in a HashMap, exposed by a getter and
 * setter. The map is null until set, and a HashMap keeps no defined iteration order.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.SettingsCategory;

import java.util.HashMap;

public class SettingsResponse extends BaseResponse {

    private HashMap<String, SettingsCategory> settings;

    public HashMap<String, SettingsCategory> getSettings() {
        return settings;
    }

    public void setSettings(HashMap<String, SettingsCategory> settings) {
        this.settings = settings;
    }


}
