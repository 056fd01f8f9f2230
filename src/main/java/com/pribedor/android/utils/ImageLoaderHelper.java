/*
 * Loads remote images into ImageView instances through Picasso, setting one scale type for the
 * placeholder and another once the image arrives. Each entry point swaps an empty URL for the
 * literal "no.png", applies the placeholder unless it is -1, and attaches a callback.
 * ImageLoadedCallback switches the view to CENTER_CROP and logs size and elapsed time through
 * LogUtil, while the chat callback switches it to CENTER_INSIDE.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoaderHelper {

    public static void displayImage(String imageUrl, int placeholderDrawable, ImageView imageView) {
        displayImage(imageUrl, placeholderDrawable, imageView, true);
    }

    public static void displayResizeImage(String imageUrl, int placeholderDrawable, ImageView imageView) {
        displayResizeImage(imageUrl, placeholderDrawable, imageView, true);
    }

    /**
     * Decodes to a fixed 100 dp square converted by AQUtility.dip2pixel, for example 200x200
     * pixels at density 2.0; unlike displayImage it keeps Picasso's fade.
     */
    public static void displayResizeImage(String imageUrl, int placeholderDrawable, ImageView imageView, boolean isCenterInsideNeeded) {
        imageView.setScaleType(isCenterInsideNeeded ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        Context appContext = imageView.getContext().getApplicationContext();
        RequestCreator loader = Picasso.with(appContext)
                .load(TextUtils.isEmpty(imageUrl) ? "no.png" : imageUrl);
        // Any value other than -1 is passed to Picasso as a drawable resource id.
        if (placeholderDrawable != -1) {
            loader.placeholder(placeholderDrawable);
        }
        loader.resize(AQUtility.dip2pixel(appContext, 100), AQUtility.dip2pixel(appContext, 100))
                .into(imageView, new ImageLoadedCallback(imageView, imageUrl));
    }

    public static void displayImage(String imageUrl, int placeholderDrawable, ImageView imageView, boolean isCenterInsideNeeded) {
        // Applies only until the load succeeds, when ImageLoadedCallback replaces it with
        // CENTER_CROP.
        imageView.setScaleType(isCenterInsideNeeded ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        RequestCreator loader = Picasso.with(imageView.getContext().getApplicationContext())
                .load(TextUtils.isEmpty(imageUrl) ? "no.png" : imageUrl);
        if (placeholderDrawable != -1) {
            loader.placeholder(placeholderDrawable);
        }
        loader.noFade()
                .into(imageView, new ImageLoadedCallback(imageView, imageUrl));
    }

    public static void displayImageInChatObject(String imageUrl, int placeholderDrawable, ImageView imageView) {
        // Reverse of the other loaders: the placeholder is cropped, and the loaded image is fitted
        // inside by ImageLoadedChatObjectCallback.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestCreator requestCreator = Picasso.with(imageView.getContext().getApplicationContext())
                .load(TextUtils.isEmpty(imageUrl) ? "no.png" : imageUrl);
        if (placeholderDrawable != -1) {
            requestCreator.placeholder(placeholderDrawable);
        }
        requestCreator.into(imageView, new ImageLoadedChatObjectCallback(imageView));
    }

    static class ImageLoadedCallback implements Callback {

        ImageView imageView;
        String url;
        /**
         * Taken when the request is issued, so the logged time also includes starting the logging
         * thread.
         */
        long startTime;

        public ImageLoadedCallback(ImageView iv, String url) {
            startTime = System.currentTimeMillis();
            imageView = iv;
            this.url = url;
        }

        @Override
        public void onSuccess() {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso delivers this callback on the main thread, where its blocking get() in
            // logImageLoaded is refused, so logging runs on a new thread.
            new Thread(() -> {
                logImageLoaded();
            }).start();
        }

        private void logImageLoaded() {
            // Math.abs keeps the value non-negative if the wall clock moves back during the load.
            long spentTime = Math.abs(System.currentTimeMillis() - startTime);
            try {
                Context ctx = imageView.getContext().getApplicationContext();
                // Fetches the same URL again, blocking, only to read the decoded width and height;
                // any exception is printed and nothing is logged.
                Bitmap bitmap = Picasso.with(ctx).load(url).get();
                if (bitmap != null) {
                    LogUtil.d(getClass(), "Image size: url: " + url + " | " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    // A null error and a size of 0 yield a row with status 200 and 0 received
                    // bytes.
                    LogUtil.logLoadImage(url, null, spentTime, 0L, bitmap.getWidth(), bitmap.getHeight());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError() {

        }
    }

    private static class ImageLoadedChatObjectCallback implements Callback {

        ImageView imageView;

        public ImageLoadedChatObjectCallback(ImageView iv) {
            imageView = iv;
        }

        @Override
        public void onSuccess() {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        @Override
        public void onError() {

        }
    }

}
