/*
 * App version check result whose Version holds current and latest version strings, platform,
 * upgrade flags, an APK link and a message.
 */
package com.pribedor.android.api.response;

public class VersionResponse extends BaseResponse {
    /**
     * This field hides BaseResponse.version of the same type, so the inherited getVersion returns
     * the other field.
     */
    public Version version;

    public class Version {
        public String current;
        public String latest;
        public String platform;
        public boolean isUpgradeAvailable, isUpgradeRequired;
        public String apkUrl;
        public String message;
    }
}
