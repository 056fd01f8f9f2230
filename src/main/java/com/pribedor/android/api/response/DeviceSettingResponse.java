/*
 * Response listing device settings; the field is package-private and is read through getSettings,
 * with no setter.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.settings.Setting;

import java.util.List;

public class DeviceSettingResponse extends BaseResponse {
    List<Setting> settings;

    public List<Setting> getSettings() {
        return settings;
    }
}
