/*
 * Runs once per process, before any activity or service, and prepares what the rest of the app
 * reads: a static context, logging, foreground tracking, the image loader with its default
 * configuration, the device id through SecurityTool, analytics, and the API client built from the
 * stored user token.
 */
package com.pribedor.android;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.utils.Foreground;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.SecurityTool;

/**
 * The manifest's Application: does the one-time set-up the rest of the app expects to be done
 * before any screen or service runs.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getContext returns null if called earlier.
     */
    private static App sInstance;

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LogUtil.setup(this);
        Foreground.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        SecurityTool.updateDeviceIdSd(this);
        GoogleAnalyticsHelper.setup(this);
        // TIApi gets the context first; initAdapter then builds the client from the token
        // InternalStorage currently holds.
        TIApi.setContext(this);
        // InternalStorage builds the client again whenever the stored token changes.
        TIApi.initAdapter(new InternalStorage(this).getUserToken(), this);
    }
}
