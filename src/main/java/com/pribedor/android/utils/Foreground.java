/*
 * Counts activities that are started and not yet stopped, fed by activity lifecycle callbacks
 * registered on the application in init; any count above zero means foreground.
 */
package com.pribedor.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any of the app's activities is started, so logs can tell foreground from
 * background work. init() is called once by App; get() is null before that.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground sInstance;
    /**
     * Started minus stopped activities: A started gives 1, B started gives 2, A stopped gives 1,
     * which still means foreground.
     */
    private int mStarted;

    public static Foreground init(Application application) {
        if (sInstance == null) {
            sInstance = new Foreground();
        }
        application.registerActivityLifecycleCallbacks(sInstance);
        return sInstance;
    }

    public static Foreground get() {
        return sInstance;
    }

    public boolean isForeground() {
        return mStarted > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no counted start, such as for an activity started before
        // registration, cannot drive the count negative.
        mStarted = Math.max(0, mStarted - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
