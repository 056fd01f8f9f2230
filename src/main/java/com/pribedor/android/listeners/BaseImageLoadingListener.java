/*
 * Image-loader listener that times each image load and logs the result. onLoadingStarted stores a
 * start timestamp under the image URI, and onLoadingComplete looks that timestamp up to work out
 * the elapsed milliseconds, then logs the pixel count and dimensions. onLoadingFailed logs the
 * failure type with zero timing and -1 dimensions.
 */
package com.pribedor.android.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pribedor.android.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseImageLoadingListener implements ImageLoadingListener {
    /**
     * Start timestamps keyed by image URI; onLoadingComplete removes the entry once the load
     * completes.
     */
    Map<String, Long> startTime = new HashMap<>();

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        startTime.put(imageUri, System.currentTimeMillis());
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        LogUtil.logLoadImage(url, failReason.getType().name(), 0L, 0L, -1, -1);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        // A null bitmap has no size to measure, so the pending timestamp is simply dropped.
        if (loadedImage == null) {
            startTime.remove(url);
            return;
        }
        Long startTimeMillis = startTime.get(url);
        if (startTimeMillis == null) {
            return;
        }
        // Math.abs keeps the duration non-negative even if the clock moves backwards; e.g. a start
        // of 1000 and a current time of 1350 give 350 ms.
        Long spentMs = Math.abs(System.currentTimeMillis() - startTimeMillis);
        LogUtil.d(this.getClass(), "Image size: " + loadedImage.getWidth() + "x" + loadedImage.getHeight());
        LogUtil.logLoadImage(url, null, spentMs, loadedImage.getWidth() * loadedImage.getHeight(),
                loadedImage.getWidth(), loadedImage.getHeight());
        startTime.remove(url);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
