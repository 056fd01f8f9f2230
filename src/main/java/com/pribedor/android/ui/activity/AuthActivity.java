/*
 * Entry screen for sign-in. With no stored user token it shows the join fragment; otherwise it
 * opens the root activity without a transition animation. onStart finishes the activity whenever
 * the join fragment is absent, so on the logged-in path it closes right after starting the root
 * activity. Google Plus results reach GooglePlusHelper through onActivityResult, and login
 * responses go to local receivers through sendLoginBroadcast.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.INoAuth;
import com.pribedor.android.model.raw.WizardDataResponse;
import com.pribedor.android.services.AppBadgeUnreadMessagesService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.GooglePlusHelper;
import com.pribedor.android.utils.TrackEvent;

public class AuthActivity extends BaseActivity implements INoAuth {

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_auth;
        mActivityModel.isPubNubEnabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GooglePlusHelper is set up before either branch, so the later onActivityResult
        // forwarding has an instance to use.
        GooglePlusHelper.init(this, handler);

        if (mStorage.getUserToken() == null) {
            // Logged out: the stored feed position goes back to 0, and the badge service is
            // started with a removal action.
            mStorage.storeCurrentFeedPosition(0);
            startService(new Intent(this, AppBadgeUnreadMessagesService.class) {{
                setAction("me.leolin.shortcutbadger.badge.remove");
            }});
            FragmentNavigator.showJoinFragment(this, false);
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Join, birthTimeMillis);
        } else {
            ActivityNavigator.startRootActivity(this, false);
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    public void sendLoginBroadcast(WizardDataResponse data) {
        Intent intent = new Intent("login_action");
        intent.putExtra("login_response", data);
        // sendBroadcastSync runs the receivers before it returns, so they have handled the
        // response when this method ends.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportFragmentManager().findFragmentByTag("join_fragment") == null) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive while the activity is finishing are dropped and not passed on.
        if (!isFinishing()) {
            GooglePlusHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startSignUp(String email) {
        // No fragment change is made once state is saved, because a fragment commit at that point
        // would throw.
        if (!isStateSaved()) {
            FragmentNavigator.showSignUp(this, email, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onHomeClicked() {
        // Up pops one fragment off the back stack; with nothing to pop, it closes the activity.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
