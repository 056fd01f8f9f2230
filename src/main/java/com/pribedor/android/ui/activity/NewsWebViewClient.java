/*
 * Routes navigation and progress events from the news WebView back into NewsActivity. It reads the
 * activity's holder and newsDetails fields directly and sets webSourceLoaded itself. When the page
 * is far enough loaded, it calls enableSourceLink and invalidateNavigationPanel. A map of start
 * times per URL, filled when each page starts, lets page finish log how long the load took.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribedor.android.R;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.utils.DeepLinkHelper;
import com.pribedor.android.utils.Foreground;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

class NewsWebViewClient extends WebViewClient {

    final NewsActivity activity;
    /**
     * Keyed by URL; a URL started again overwrites its earlier start time.
     */
    Map<String, Long> startTime;

    NewsWebViewClient(NewsActivity activity) {
        super();
        this.startTime = new HashMap<>();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView never follows a link by itself: this client loads it,
        // hands it off, or drops it when the holder is gone.
        if (activity.viewHolder.exists()) {
            if (url != null && url.contains("mailto")) {
                ActivityNavigator.startEmailActivity(activity, "", "", url);
            } else if (url != null && url.contains(activity.getString(R.string.live_deep_link_host))) {
                // Links on the app's deep-link host that match a known pattern open as a VIEW
                // intent; others load in place.
                if (DeepLinkHelper.matches(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(url);
                    intent.setData(data);
                    activity.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
        }

        return true;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form data is always resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        showHideProgress(true);
        startTime.put(url, System.currentTimeMillis());
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // After the holder is gone, loading is stopped and the local reference cleared, so the
        // checks below are skipped.
        if (!activity.viewHolder.exists() && view != null) {
            view.stopLoading();
            view = null;
        }

        // Once progress reaches 80, the source is marked loaded. The read-full link appears only
        // when details exist and the app bar is settled; otherwise populateNewsAndShowReadFull
        // shows it later.
        if (view != null && view.getProgress() >= 80) {
            if (activity.viewHolder.exists()) {
                activity.webSourceLoaded = activity.webSourceLoaded || view.getProgress() >= 60;

                if (activity.webSourceLoaded && activity.newsDetails != null && activity.isBarInState()) {
                    activity.enableSourceLink();
                }

                showHideProgress(false);
                activity.invalidateNavigationPanel();
            }
        }
    }

    private void showHideProgress(final boolean show) {
        if (activity.viewHolder.progress != null) {
            activity.viewHolder.progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The about:blank page resets history and reloads the article URL, so Back cannot
        // return to the blank page.
        if (url != null && url.equalsIgnoreCase("about:blank") && activity.viewHolder.exists()) {
            activity.viewHolder.webView.clearHistory();
            activity.viewHolder.webView.loadUrl(activity.newsDetails.getUrl());
        } else {
            LogUtil.d(getClass(), "WEB PAGE FINISHED");

            // The progress indicator hides 2000 ms after the page finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHideProgress(false);
                }
            }, 2000);

            // Timing is logged only for URLs whose start was recorded; for example, a start at
            // 1000 ms and a finish at 3500 ms logs 2500.
            if (startTime.get(url) != null) {
                String timestampUTC = TextUtils.getTimeStamp();
                String timeSpent = String.valueOf(System.currentTimeMillis() - startTime.get(url));
                String bytes = "0";
                String appVersion = String.valueOf(92);
                String statusCode = "200";
                String launched = "true";
                String active = Foreground.get() != null ? String.valueOf(Foreground.get().isForeground()) : "";
                String inactive = Foreground.get() != null ? String.valueOf(Foreground.get().isBackground()) : "";

                LogUtil.log(timestampUTC, url, timeSpent, bytes, statusCode, bytes, appVersion, "", launched, active, inactive);
            }
        }
    }
}
