/*
 * Gives the app's screens a shared lifecycle that runs from a model each subclass fills. onCreate
 * calls init before super.onCreate, so the model decides the layout, the toolbar set up by
 * initActionBar, the receivers and whether Akatsuki state is used; the model's receivers then
 * listen from onResume to onPause. The 401 and version-update receivers call back into
 * onUnauthorized and onUpdateAvailable, which lead to signOut and showUpdateDialog. logout and
 * notifyRetryLastRequest share requestHolder to offer another try of a failed request, and
 * isStateSaved lets callers avoid fragment transactions after the state is saved.
 */
package com.pribedor.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sora.util.akatsuki.Akatsuki;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.gcm.PushNotificationsHelper;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.ViewModel;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.INoAuth;
import com.pribedor.android.receivers.UnauthorizedBroadcastReceiver;
import com.pribedor.android.receivers.VersionUpdateBroadcastReceiver;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.view.ResponsiveWebView;
import com.pribedor.android.utils.GooglePlusHelper;
import com.pribedor.android.utils.RequestHolder;
import com.pribedor.android.utils.SnackbarUtils;

/**
 * Base for the app's activities. Subclasses fill mActivityModel in init(), which runs first in
 * onCreate; the layout, toolbar, menu, receivers and Akatsuki state then follow from the model.
 * Every screen but the INoAuth ones signs the user out on a 401, and every screen shows the
 * upgrade prompt the server asks for.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        UnauthorizedBroadcastReceiver.UnauthorizedListener, VersionUpdateBroadcastReceiver.IUpdate {

    /**
     * Filled by the subclass in init and read by onCreate, initActionBar and onCreateOptionsMenu.
     */
    protected ActivityModel mActivityModel = new ActivityModel();
    /**
     * Created in onCreate after init has run, so it is still null inside init.
     */
    protected InternalStorage mStorage;
    /**
     * Built on the main thread with the activity, so it posts to the main looper; signOut passes
     * it to GooglePlusHelper.logout.
     */
    protected Handler handler = new Handler();
    protected Toolbar mToolBar;
    /**
     * Holds the message, action and timing that notifyRetryLastRequest shows; reset after a
     * successful logout.
     */
    public RequestHolder requestHolder = new RequestHolder();
    /**
     * Set once in onCreate from the wall clock, in milliseconds.
     */
    protected long birthTimeMillis;
    private boolean mStateSaved;
    /**
     * Kept so a second prompt is not opened on top of one already showing.
     */
    private MaterialDialog mUpdateDialog;

    protected abstract void init();

    /**
     * The defaults give a screen with no action bar and no menu, with PubNub and Akatsuki on; a
     * zero resource id means that option is left alone. The receivers map, registerReceivers,
     * setActivity and aq come from ViewModel.
     */
    protected static class ActivityModel extends ViewModel {
        public boolean hasActionBar = false;
        public boolean hasBack = false;
        public int menu = 0;
        /**
         * 0 leaves the toolbar's own title as it is.
         */
        public int title = 0;
        /**
         * A dimension resource id, applied in pixels to the toolbar's title TextView.
         */
        public int titleSize = 0;
        public int titleTextColor = 0;
        /**
         * A color resource id, as is titleTextColor.
         */
        public int toolbarBackGround = 0;
        public int backIcon = 0;
        public boolean themeWhite = false;
        /**
         * When true and the user is signed in, onCreate starts the PubNub service and subscribes.
         */
        public boolean isPubNubEnabled = true;
        /**
         * Turned off on screens whose fields must not be saved and restored by Akatsuki.
         */
        public boolean mAkatsuki = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before super.onCreate, so it can read the intent but has no views yet, and
        // fields such as mStorage are still null.
        init();
        super.onCreate(savedInstanceState);
        birthTimeMillis = System.currentTimeMillis();
        mStorage = new InternalStorage(getApplicationContext());
        // INoAuth screens get no 401 receiver, so a rejected token does not sign the user out from
        // them.
        if (!(this instanceof INoAuth)) {
            mActivityModel.receivers.put(new UnauthorizedBroadcastReceiver(this), UnauthorizedBroadcastReceiver.getFilter());
        }
        // Receivers are only put in the model here; they start listening in onResume.
        mActivityModel.receivers.put(new VersionUpdateBroadcastReceiver(this), VersionUpdateBroadcastReceiver.getFilter());
        // Akatsuki restore and save must check the same flag or saved state will not round-trip.
        if (mActivityModel.mAkatsuki) {
            Akatsuki.restore(this, savedInstanceState);
        }
        // init must have set layout; setContentView comes before ButterKnife.bind so the bound
        // views exist.
        setContentView(mActivityModel.layout);
        ButterKnife.bind(this);
        mActivityModel.setActivity(this);
        if (mActivityModel.hasActionBar) {
            initActionBar();
        }
        if (mActivityModel.isPubNubEnabled && mStorage.isAuthorized()) {
            PubnubService.startAndSubscribe(getApplicationContext());
        }
    }

    /**
     * Sets R.id.toolbar up as the action bar from the model; safe to call again after the
     * toolbar's title has changed.
     */
    public void initActionBar() {
        // Looked up again on every call, so a later call works on the toolbar currently in the
        // layout.
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolBar == null) {
            // A layout without R.id.toolbar gets no action bar even when hasActionBar is set.
            return;
        }
        if (mActivityModel.toolbarBackGround != 0) {
            mToolBar.setBackgroundColor(ContextCompat.getColor(this, mActivityModel.toolbarBackGround));
        }
        // setSupportActionBar comes first, so getSupportActionBar returns the bar built on this
        // toolbar.
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (mActivityModel.title != 0) {
            actionBar.setTitle(mActivityModel.title);
        }
        if (mActivityModel.titleTextColor != 0) {
            mToolBar.setTitleTextColor(ContextCompat.getColor(this, mActivityModel.titleTextColor));
        }
        if (mActivityModel.titleSize != 0) {
            // The toolbar has no setter for the title size; its title is the TextView child.
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX: a 20dp dimension on
                // a density-2 screen gives 40 and is set as 40 px. Every TextView child gets the
                // size, not only the first.
                if (mToolBar.getChildAt(i) instanceof TextView) {
                    ((TextView) mToolBar.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(mActivityModel.titleSize));
                }
            }
        }
        if (mActivityModel.hasBack) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Only with hasBack; a zero backIcon keeps the default up arrow.
            if (mActivityModel.backIcon != 0) {
                actionBar.setHomeAsUpIndicator(mActivityModel.backIcon);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Zero leaves the menu without items of this screen.
        if (mActivityModel.menu != 0) {
            getMenuInflater().inflate(mActivityModel.menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it is consumed here, so super never
        // sees it.
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses override this for their own up action; by default it closes the screen.
     */
    protected void onHomeClicked() {
        closeFromHome();
    }

    /**
     * A separate hook so a subclass can change how the screen closes while keeping what
     * onHomeClicked does first.
     */
    protected void closeFromHome() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume because onSaveInstanceState sets it.
        mStateSaved = false;
        // Receivers listen only while the screen is in the foreground; onPause unregisters the
        // same set.
        mActivityModel.registerReceivers();
        // A required upgrade stays in force until the app is upgraded.
        if (mStorage.updateRequired()) {
            showUpdateDialog(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityModel.unregisterReceivers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivityModel.mAkatsuki) {
            Akatsuki.save(this, outState);
        }
        // Set after super and Akatsuki have saved, and cleared again in the next onResume.
        mStateSaved = true;
    }

    /**
     * True between onSaveInstanceState and the next onResume, when fragment transactions would
     * throw.
     */
    public boolean isStateSaved() {
        return mStateSaved;
    }

    public AQuery aq() {
        return mActivityModel.aq();
    }

    public View getSnackbarParent() {
        // android.R.id.content is the content root of every activity, so this does not depend on
        // the subclass layout.
        return findViewById(android.R.id.content);
    }

    public void notifyRetryLastRequest(View coordinatorLayout) {
        // A null parent means neither a snackbar nor another try.
        if (coordinatorLayout != null) {
            // The snackbar is shown only when onNextTry() allows another attempt; the duration is
            // in milliseconds, so dividing by 1000 gives seconds.
            if (requestHolder.onNextTry()) {
                if (requestHolder.hasTimer()) {
                    // Example: a getDuration() of 15000 shows 15; integer division drops any
                    // fraction, so 2500 shows 2.
                    requestHolder.setMessage(getString(R.string.no_internet_try_again, requestHolder.getDuration() / 1000));
                } else {
                    requestHolder.setMessage(getString(R.string.unable_to_connect));
                }
                // The action button's retry goes through the holder handed to
                // showActionableSnackbar.
                requestHolder.setActionName(getString(R.string.retry));
                SnackbarUtils.showActionableSnackbar(coordinatorLayout, requestHolder);
            }
        }
    }

    protected void dismiss(MaterialDialog progress) {
        // Any exception from dismissing, for example when the window is already gone, is only
        // printed.
        try {
            progress.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so it hides the keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the given field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void showKeyboard(EditText editText) {
        // Focus comes first because the keyboard is shown for the focused field; SHOW_IMPLICIT
        // marks the request as not made explicitly by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A null view is ignored, as in destroyWebView.
     */
    protected void initWebView(ResponsiveWebView webView, WebViewClient client) {
        if (webView != null) {
            // destroyWebView pauses the timers, so they are resumed here.
            webView.resumeTimers();
            // JavaScript and DOM storage are turned on for every web view set up here.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(client);
        }
    }

    protected void destroyWebView(ResponsiveWebView webView) {
        if (webView != null) {
            // pauseTimers pauses the timers of all web views in the process, not only this one;
            // initWebView resumes them.
            webView.stopLoading();
            webView.pauseTimers();
            // The client is detached so it gets no further page events.
            webView.setWebViewClient(null);
        }
    }

    /**
     * True when the screen was opened by a link (a VIEW intent with data), from a browser or from
     * ActivityNavigator.startDeepLink.
     */
    protected boolean hasDeepLink() {
        // Example: a VIEW intent carrying a Uri counts as a deep link, while the same Uri under
        // another action only satisfies hasDeepLinkUri.
        return hasDeepLinkUri() && Intent.ACTION_VIEW.equals(getIntent().getAction());
    }

    /**
     * True when the intent carries a link Uri as its data, whatever its action.
     */
    protected boolean hasDeepLinkUri() {
        // getIntent is checked for null before its data is read.
        return getIntent() != null && getIntent().getData() != null;
    }

    /**
     * True when Google Play services, which push notifications need, are usable on this device.
     */
    protected boolean checkPlayServices() {
        // Any other result, such as Play services missing or needing an update, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    /**
     * Signs out on the server, then here (see signOut). A failure re-enables the caller's logout
     * button through LOGOUT_FAILED_ACTION and offers a retry of the request the caller wrapped.
     */
    public void logout() {
        // Success is judged by the status in the response body; a body reporting failure is
        // handled the same way as a network failure.
        ApiHelper.logout()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        // The retry holder is cleared first, so no old request is offered again
                        // after signing out.
                        requestHolder.reset();
                        signOut();
                    } else {
                        onLogoutFailed();
                    }
                })
                .onFailure(throwable -> onLogoutFailed())
                .execute();
    }

    private void onLogoutFailed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.LOGOUT_FAILED_ACTION));
        // No snackbar once the activity is finishing.
        if (!isFinishing()) {
            notifyRetryLastRequest(getSnackbarParent());
        }
    }

    /**
     * Push and PubNub are turned off with the old GCM token, then the stored session and the
     * caches are cleared and the welcome screen replaces the app's task.
     */
    private void signOut() {
        // Reads the GCM token while it is still stored, so this must come before mStorage.logout.
        PushNotificationsHelper.unregisterAndLogOut(getApplicationContext(), mStorage.getGCMToken());
        // Read before mStorage.logout, while the stored sign-in is still there.
        if (mStorage.isLoggedInFromGoogle()) {
            GooglePlusHelper.logout(this, handler);
        }
        mStorage.logout();
        CacheManager.invalidate();
        ActivityNavigator.startAuthActivity(this, true, null);
        // This screen is finished as well once the welcome screen has been started.
        finish();
    }

    /**
     * The server rejected the token, so the session is already gone there; only the local half
     * of the logout runs, once however many requests failed.
     */
    @Override
    public void onUnauthorized() {
        // isAuthorized turns false after signOut, which is what makes later 401s do nothing.
        if (mStorage.isAuthorized()) {
            signOut();
        }
    }

    /**
     * InternalStorage.requestUpdate lets an optional upgrade be offered once a day; a required one
     * is shown every time and is kept until the app is upgraded.
     */
    @Override
    public void onUpdateAvailable(boolean required) {
        // requestUpdate is called first, even for a finishing activity, and the dialog only opens
        // when it answers true.
        if (mStorage.requestUpdate(required) && !isFinishing()) {
            showUpdateDialog(required);
        }
    }

    private void showUpdateDialog(final boolean required) {
        // onResume and the receiver can both ask for the prompt; only one dialog is shown at a
        // time.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            return;
        }
        // For a required upgrade the dialog cannot be cancelled and does not close on its button,
        // so it stays open after the store has been opened.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.update_prompt_title)
                .content(required ? R.string.update_prompt_required : R.string.update_prompt_available)
                .positiveText(R.string.update)
                .cancelable(!required)
                .autoDismiss(!required)
                .onPositive((dialog, which) -> ActivityNavigator.startBrowserWithUrl(this,
                        "https://play.google.com/store/apps/details?id=" + getPackageName()));
        // A required upgrade has no way past the prompt, so the app cannot go on.
        if (!required) {
            builder.negativeText(R.string.update_prompt_later);
        }
        // The shown dialog is kept for the check at the top of this method.
        mUpdateDialog = builder.show();
    }
}
