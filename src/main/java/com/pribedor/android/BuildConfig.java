package com.pribedor.android;

/**
 * Build values that the Android build tools would generate; this Maven build keeps them by hand.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pribedor.tiapp";
    public static final String VERSION_NAME = "2.9";
}
