/*
 * Reduces the optional conference config to one serializable flag, set only when the config is
 * non-null and its isBannerDisplayed is true.
 */
package com.pribedor.android.model;

import com.pribedor.android.api.response.AllConfigResponse;

import java.io.Serializable;

public class AlphaConferenceConfiguration implements Serializable {
    private boolean alphaBannerEnabled;

    public AlphaConferenceConfiguration(AllConfigResponse.AlphaConferenceConfig conferenceConfig) {
        this.alphaBannerEnabled = conferenceConfig != null && conferenceConfig.isBannerDisplayed;
    }

    public boolean isAlphaBannerEnabled() {
        return alphaBannerEnabled;
    }
}
