package com.pribedor.android.listeners;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * The logging listener of BaseImageLoadingListener that also puts a placeholder into the image
 * view when a load fails; 0 means no placeholder.
 */
public class ImageLoaderListenerImpl extends BaseImageLoadingListener {

    private final int mPlaceholderResId;

    public ImageLoaderListenerImpl() {
        this(0);
    }

    public ImageLoaderListenerImpl(int placeholderResId) {
        mPlaceholderResId = placeholderResId;
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        super.onLoadingFailed(url, view, failReason);
        if (mPlaceholderResId != 0 && view instanceof ImageView) {
            ((ImageView) view).setImageResource(mPlaceholderResId);
        }
    }
}
