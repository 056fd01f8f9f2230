/*
 * Builds Universal Image Loader DisplayImageOptions for the app's image views, one new object per
 * call. Every variant caches in memory and on disk and honours EXIF orientation; they differ in
 * bitmap format, in whether a drawable shows while loading and after failure, and in whether
 * images fade in.
 */
package com.pribedor.android.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Class for generating correct display options, default or specified.
 */
public class ImageUtils {

    /**
     * Get default display options with loadingFailedDrawable and placeholderDrawable for image
     *
     * @return {@link DisplayImageOptions}
     */
    public static DisplayImageOptions getDefaultImageOptions(int imageResId) {
        // One resource id serves as both the loading and the failure drawable; the fade lasts 400
        // ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(imageResId)
                .showImageOnLoading(imageResId)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(400))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Same as the one-argument variant except that showDelay sets the fade duration in
     * milliseconds, for example 200 for half the default.
     */
    public static DisplayImageOptions getDefaultImageOptions(int imageResId, int showDelay) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(imageResId)
                .showImageOnLoading(imageResId)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(showDelay))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Get default display options for image
     *
     * @return {@link DisplayImageOptions}
     */
    public static DisplayImageOptions getDefaultImageOptionsNoAnim() {
        // No displayer is set, so bitmaps appear without a fade.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Get default display options for image
     *
     * @return {@link DisplayImageOptions}
     */
    public static DisplayImageOptions getDefaultImageOptions() {
        // Without loading or failure drawables, the view keeps its current content while loading
        // and after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(400))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Get default display options for image in the chat
     *
     * @return {@link DisplayImageOptions}
     */
    public static DisplayImageOptions getDefaultChatImageOptions() {
        // RGB_565 has no alpha and uses 2 bytes per pixel against 4 for ARGB_8888, so a 1000x1000
        // image needs about 2 MB instead of 4 MB.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        return options;
    }

    public static DisplayImageOptions getPlaceholderDisplayOptions(int placeholderResId) {

        // Matches the chat options in format and lack of fade, but shows the placeholder while
        // loading and after a failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(placeholderResId)
                .showImageOnLoading(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        return options;
    }
}
