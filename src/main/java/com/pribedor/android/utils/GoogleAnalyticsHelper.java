/*
 * Holds one process-wide analytics Tracker. setup creates and configures it on the first call and
 * refreshes the user id on every call, and screen views and load timings are then sent through it.
 * setup must run before the other methods, because they use the tracker without a null check.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pribedor.android.ConfigConstants;
import com.pribedor.android.components.InternalStorage;

public final class GoogleAnalyticsHelper {

    private static Tracker sTracker;

    public static void setup(Context ctx) {
        // Because the tracker is static, later calls skip creation and the configuration below
        // runs once per process.
        if (sTracker == null) {
            sTracker = GoogleAnalytics.getInstance(ctx).newTracker(ConfigConstants.GOOGLE_ANALYTICS_PROD);
            sTracker.enableExceptionReporting(true);
            sTracker.enableAdvertisingIdCollection(true);
            // Automatic activity tracking is off, so screens are recorded only through
            // trackScreen.
            sTracker.enableAutoActivityTracking(false);
            sTracker.setAppVersion("2.9");
            sTracker.setAppId("com.pribedor.tiapp");
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            sTracker.setScreenResolution(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        setUserId(ctx);
    }

    public static void setUserId(Context context) {
        InternalStorage storage = new InternalStorage(context);
        // The user id field is set only when storage holds a non-empty id; otherwise any id set
        // earlier stays on the tracker.
        if (!TextUtils.isEmpty(storage.getUserId())) {
            sTracker.set("&uid", storage.getUserId());
        }
    }

    public static void trackScreen(TrackEvent event, long...startTimeMillis) {
        sTracker.setScreenName(event.name());
        sTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Only the first start time is used. For example, a start of 1000 ms and a current time of
        // 1350 ms record a 350 ms timing under the category Screen, with the event's constant name
        // as the variable.
        if (startTimeMillis.length > 0) {
            measureScreenLoadTime(event, startTimeMillis[0]);
        }
    }

    public static void measureScreenLoadTime(TrackEvent event, long startTimeMillis) {
        long loadTime = System.currentTimeMillis() - startTimeMillis;
        sTracker.send(new HitBuilders.TimingBuilder()
                .setCategory("Screen")
                .setVariable(event.name()).setValue(loadTime).build());
    }
}
