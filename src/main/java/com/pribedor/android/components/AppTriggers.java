package com.pribedor.android.components;

import com.pribedor.android.BuildConfig;

/**
 * Contains triggers/flags of application
 */
public class AppTriggers {
    // it is create meaningful structure for working developers.
    // Usage: if (<trigger_constant>) { // code } else { // code }

    public static boolean sTestData = true;
    public static boolean sDevelopExternalLinks = true;
    public static boolean sConcierge = true;
    public static boolean sAlphaBanner = true;
    public static boolean sShouldReset = false;
    /**
     * This throws NumberFormatException when the class loads if VERSION_NAME is not a plain number
     * such as "1.2"; a name like "1.2.3" fails.
     */
    public static float appVersion = Float.parseFloat(BuildConfig.VERSION_NAME);

    /**
     * Returns true if activity uses test data
     */
    public static boolean isTestData() {
        // Every trigger here is ANDed with BuildConfig.DEBUG, so a release build always sees false
        // whatever the static flag holds.
        return sTestData && BuildConfig.DEBUG;
    }

    /**
     * Returns true for activity default links in ProfileView
     */
    public static boolean isDevelopLinks() {
        return sDevelopExternalLinks && BuildConfig.DEBUG;
    }

    /**
     * Causes to show e-mail to developer by default for support
     */
    public static boolean isDevelopersConciergeMail() {
        return sConcierge && BuildConfig.DEBUG;
    }

    /**
     * Actual application version. It is not changeable variable by nature.
     * @return - version as float
     */
    public static float getAppVersion() {
        // The version is parsed again on each call rather than read from appVersion, with the same
        // rule on the number format.
        return Float.parseFloat(BuildConfig.VERSION_NAME);
    }

    public static boolean shouldResetFeed() {
        return sShouldReset && BuildConfig.DEBUG;
    }

    public static boolean sHasAlphaConferenceUpdate;
}
