package com.pribedor.android;

import android.provider.Settings;

import com.pribedor.android.data.cache.CacheManager;

/**
 * The application the tests run (robolectric.properties): gives the device the ANDROID_ID every
 * phone has and starts the backend replacement before the app's own set-up, so the settings the
 * app reads once already point at it.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AppDriver.backend();
        super.onCreate();
        // A new process starts with empty memory caches; the cache singletons outlive each test.
        CacheManager.invalidate();
    }
}
