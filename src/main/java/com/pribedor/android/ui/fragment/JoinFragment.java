/*
 * Offers two ways to join. The e-mail button pushes JoinEmailFragment. The Google button first
 * makes sure GET_ACCOUNTS is granted, asking for it if needed, then starts sign-in through the
 * GooglePlusHelper singleton with this fragment as listener. A success saves the token and user
 * id, marks the login as coming from Google, and opens either the onboarding wizard or the root
 * screen; a failure hides the progress and may show a message. setProgressVisible disables both
 * buttons while a sign-in runs, so it cannot be started twice.
 */
package com.pribedor.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.api.response.AuthResponse;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.GooglePlusHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

/**
 * Welcome screen of AuthActivity: join with an e-mail (JoinEmailFragment) or with the Google
 * account through GooglePlusHelper, which AuthActivity set up and forwards results to.
 */
public class JoinFragment extends BaseFragment implements View.OnClickListener, GooglePlusHelper.IAuthListener {

    public static final String TAG = "join_fragment";
    // Fragments may only use the lower 8 bits for permission request codes.
    private static final int GET_ACCOUNTS_REQUEST_CODE = 31;

    public static JoinFragment newInstance() {
        return new JoinFragment();
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_join;
        // Both buttons route to onClick below.
        mFragmentModel.setClickIdsFor(this, R.id.join_email_btn, R.id.join_google_btn);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_email_btn:
                FragmentNavigator.showJoinEmailFragment(getBaseActivity(), true);
                break;
            case R.id.join_google_btn:
                // GooglePlusHelper reads the account name, which needs GET_ACCOUNTS.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    authWithGoogle();
                } else {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, GET_ACCOUNTS_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a single granted result for this code continues; a denial leaves the screen as it
        // was and shows no message.
        if (requestCode == GET_ACCOUNTS_REQUEST_CODE && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            authWithGoogle();
        }
    }

    private void authWithGoogle() {
        setProgressVisible(true);
        // The listener is set on every attempt, before the call that reports back to it.
        GooglePlusHelper.getInstance().setGoogleAuthListener(this);
        GooglePlusHelper.getInstance().authWithGooglePlus();
    }

    @Override
    public void onGoogleAuthSuccess(AuthResponse response) {
        // The token is stored before the fragment's activity is checked, so a success arriving
        // after the screen closed still signs the user in.
        mStorage.saveUserToken(response.token, response.profile.unique_id);
        mStorage.setLoggedInFromGoogle(true);
        if (getActivity() != null) {
            GoogleAnalyticsHelper.setUserId(getActivity().getApplicationContext());
            // A new account goes through the onboarding wizard first.
            if (response.isNewUser) {
                // The auth screen is finished before the wizard starts; on the other path the root
                // screen opens with its own flag and this activity is not finished here.
                getActivity().finish();
                ActivityNavigator.startWizardActivity(getActivity());
            } else {
                ActivityNavigator.startRootActivity(getActivity(), true);
            }
        }
    }

    @Override
    public void onGoogleAuthFailed(String message) {
        setProgressVisible(false);
        // A cancelled sign-in reports an empty message and shows nothing.
        if (isValid() && !TextUtils.isEmpty(message)) {
            SnackbarUtils.showSnackbar(getView(), message);
        }
    }

    private void setProgressVisible(boolean visible) {
        if (isValid()) {
            // INVISIBLE keeps the spinner's space, so the buttons do not move.
            mFragmentModel.visibility(visible ? View.VISIBLE : View.INVISIBLE, R.id.join_google_progress);
            mFragmentModel.enable(!visible, R.id.join_google_btn, R.id.join_email_btn);
        }
    }
}
