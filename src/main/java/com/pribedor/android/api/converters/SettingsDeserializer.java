/*
 * Reads a JSON array of Setting entries and folds them, in array order, into one DeviceSetting
 * through putSetting.
 */
package com.pribedor.android.api.converters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.model.raw.settings.DeviceSetting;
import com.pribedor.android.model.raw.settings.Setting;

import java.lang.reflect.Type;
import java.util.List;

public class SettingsDeserializer implements JsonDeserializer<DeviceSetting> {

    @Override
    public DeviceSetting deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The TypeToken keeps the List element type, which a plain List.class would lose to
        // erasure. An empty array yields an empty DeviceSetting.
        Type responseType = new TypeToken<List<Setting>>() {}.getType();
        List<Setting> settingsList = new Gson().fromJson(json, responseType);

        DeviceSetting result = new DeviceSetting();
        for (Setting setting : settingsList) {
            result.putSetting(setting);
        }
        return result;
    }
}
