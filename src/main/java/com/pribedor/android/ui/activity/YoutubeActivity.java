/*
 * Hosts a ResponsiveWebView that loads the URL from the VIDEO_URL extra and ties its lifecycle to
 * the activity: it resumes after super.onResume, pauses before super.onPause and is destroyed
 * before super.onDestroy.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.pribedor.android.R;
import com.pribedor.android.components.Constants;
import com.pribedor.android.ui.view.ResponsiveWebView;

/**
 * Plays the video of the video_url extra: no player library is available, so the video's own page
 * plays in a web view filling the screen.
 */
public class YoutubeActivity extends BaseActivity {

    private ResponsiveWebView mWebView;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_youtube;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = (ResponsiveWebView) findViewById(R.id.video_web_view);
        // A plain WebViewClient keeps pages opening inside this web view instead of handing links
        // to a browser.
        initWebView(mWebView, new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(Constants.VIDEO_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the sound when the screen leaves view.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyWebView(mWebView);
        super.onDestroy();
    }
}
