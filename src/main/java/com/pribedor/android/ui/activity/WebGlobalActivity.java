/*
 * Shows a single web page inside the app with back and forward controls. onResume sets up the web
 * view and loads the 'content_url' extra only when no URL is loaded yet. The client keeps every
 * link in the same view and swaps the spinner for the page once progress reaches 80, or 3000 ms
 * after a page finishes. The navigation bar appears once history allows a move back or forward,
 * and each chevron is black when its direction is available. The title comes from the
 * 'additional_info' extra, and the menu opens the same URL in an external browser.
 */
package com.pribedor.android.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.view.ResponsiveWebView;

public class WebGlobalActivity extends BaseActivity {

    @Bind(R.id.web_container)
    ResponsiveWebView mWebView;
    @Bind(R.id.web_progress_bar)
    CircularProgressView mWebProgressBar;
    
    @Bind(R.id.backward)
    ImageView backward;
    @Bind(R.id.forward)
    ImageView forward;
    
    @Bind(R.id.navigation_bar)
    View navigationBar;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_global_web;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.menu = R.menu.m_global_link;
        // No resource title; initToolbar sets the toolbar text from the intent instead.
        mActivityModel.title = 0;
    }

    @OnClick(R.id.backward)
    void onBackfard() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            invalidateNavigationPanel();
        }
    }

    @OnClick(R.id.forward)
    void onForward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
            invalidateNavigationPanel();
        }
    }

    /**
     * Shows the navigation bar as soon as either direction is possible; it never hides it again.
     * Each arrow is black when its direction is available and grey otherwise.
     */
    final void invalidateNavigationPanel() {
        if (mWebView != null) {
            if (mWebView.canGoBack() || mWebView.canGoForward()) {
                navigationBar.setVisibility(View.VISIBLE);
            }
            if (mWebView.canGoBack()) {
                backward.setImageResource(R.drawable.ic_chevron_left_black_24dp);
            }
            else {
                backward.setImageResource(R.drawable.ic_chevron_left_grey_500_24dp);
            }
            if (mWebView.canGoForward()) {
                forward.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            }
            else {
                forward.setImageResource(R.drawable.ic_chevron_right_grey_500_24dp);
            }
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Loads every requested URL in this same view and returns true, so links do not hand off
        // to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Progress runs from 0 to 100. Any resource loaded at 80 or more reveals the page and
            // refreshes the arrows, without waiting for the page to finish.
            if (view.getProgress() >= 80 && mWebView != null) {
                showWebViewByLoadedContent();
                invalidateNavigationPanel();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Also reveals the page 3000 ms after it finishes, so it is shown even if no resource
            // load reached 80.
            new Handler().postDelayed(() -> {
                showWebViewByLoadedContent();
            }, 3000);
        }
    };

    /**
     * The null checks make this do nothing once the views are unbound; repeat calls only set the
     * same visibilities again.
     */
    final void showWebViewByLoadedContent() {
        if (mWebView != null && mWebProgressBar != null) {
            mWebProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        // getExtras() must be non-null here or this throws; a missing 'additional_info' key gives
        // a null title.
        mToolBar.setTitle(getIntent().getExtras().getString("additional_info"));
        initActionBar();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the global link icon each time the menu is prepared, if the menu and item exist.
        if (menu != null) {
            MenuItem mi = menu.findItem(R.id.op_global_link);
            if (mi != null) {
                mi.setIcon(R.drawable.ic_news_earth);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.op_global_link:
                // Opens the same 'content_url' extra that the web view loads, in an external
                // browser.
                ActivityNavigator.startBrowserWithUrl(this, getIntent().getExtras().getString("content_url"));
                break;
            case android.R.id.home:
                // Home destroys the web view before finishing; other items fall through to the
                // base class.
                destroyWebView(mWebView);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the URL is only loaded the first time, so navigation is kept.
        initWebView(mWebView, mWebViewClient);
        if (mWebView != null && mWebView.getUrl() == null) {
            mWebView.loadUrl(getIntent().getExtras().getString("content_url"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
