/*
 * Static view and display helpers. measurePager stores the main pager's size in static fields 200
 * ms after it is called, so the getters return -1 for width and 1 for height until that delayed
 * read has run on a laid-out view. getDPI maps display density to a resource-qualifier name and
 * raises it on tablets. The remaining methods are arithmetic on screen ratio, widths and item
 * counts.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.BaseActivity;

public class ViewUtils {
    private static int mainPagerWidth = -1;
    private static int mainPagerHeight = -1;

    public static void measurePager(Handler handler, View view){
        // Once both sizes are positive, later calls do nothing. A read that returns 0 because the
        // view was not yet laid out leaves the check open for the next call.
        if (mainPagerWidth <= 0 || mainPagerHeight <= 0) {
            handler.postDelayed(() -> {
                if (view != null) {
                    mainPagerWidth = view.getWidth();
                    mainPagerHeight = view.getHeight();
                }
            }, 200);
        }
    }

    public static int getMainPagerWidth() {
        return mainPagerWidth;
    }

    public static int getMainPagerHeight() {
        // Returns 1 in place of -1 or 0 before measurement, so the result is always positive.
        return mainPagerHeight > 0 ? mainPagerHeight : 1;
    }

    public static int getScreenHeight(BaseActivity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static String getDPI(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        boolean isLarge = context.getResources().getBoolean(R.bool.is_tablet);
        String dpi;

        // Density 2.0 gives "xhdpi" on a phone but "xxxhdpi" when R.bool.is_tablet is true;
        // densities below 1.0 give "hdpi".
        if (density >= 4.0) {
            dpi = "xxxhdpi";
        } else if (density >= 3.0) {
            dpi = isLarge ? "xxxhdpi" : "xxhdpi";
        } else if (density >= 2.0) {
            dpi = isLarge ? "xxxhdpi" : "xhdpi";
        } else if (density >= 1.5) {
            dpi = isLarge ? "xxhdpi" : "hdpi";
        } else if (density >= 1.0) {
            dpi = isLarge ? "xxhdpi" : "mdpi";
        } else {
            dpi = "hdpi";
        }
        return dpi;
    }

    /**
     * True only when the size bits of screenLayout equal SCREENLAYOUT_SIZE_XLARGE; both values are
     * logged first.
     */
    private static boolean isScreenLarge(int screenLayout) {
        Log.d("Tablet_layout", "1: " + (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) +
                " 2: " + Configuration.SCREENLAYOUT_SIZE_XLARGE);
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean displayRatioIsLarge(DisplayMetrics metrics){
        float h = metrics.heightPixels;
        float w = metrics.widthPixels;
        float ratio = h/w;
        // True for shapes taller than 3:2, e.g. 1920 / 1080 ≈ 1.78, but false for 1440 / 1080 ≈
        // 1.33.
        return ratio > 1.5;
    }

    public static int calculateWidth(int maxWidth, int count, int maxCount){
        // Multiplying before dividing keeps integer precision: 1080 * 2 / 3 = 720. A maxCount of 0
        // throws ArithmeticException.
        return maxWidth * count / maxCount;
    }

    public static int getInThisArticleSnap(int countItems){
        // Counts from 1 to 3 are returned unchanged, 4 or 5 give 2, and anything else (0,
        // negatives, 6 and up) gives 3.
        return countItems < 1 || countItems > 3 ? countItems >= 4 && countItems <= 5 ? 2 : 3 : countItems;
    }
}
