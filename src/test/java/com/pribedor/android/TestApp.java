package com.pribedor.android;

import android.provider.Settings;

import com.pribedor.backend.Backend;

/**
 * Robolectric creates this in place of App (the "Test" + application class name it looks for). It
 * gives the host what a device has and the app reads at its start: the backend replacement running
 * (ConfigConstants reads its address once) and an ANDROID_ID (every request's TI-DeviceId).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Backend.start();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e2a9c0d7b3f4e61");
        super.onCreate();
    }
}
