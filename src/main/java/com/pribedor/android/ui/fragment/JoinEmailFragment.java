/*
 * Email step of the join flow: the action button is shown only while the typed text passes
 * TextUtils.isEmailValid, and tapping it or pressing the keyboard's done action sends the trimmed
 * address to ApiHelper.checkUser. The server's status code picks the route: an existing user gets
 * the password fragment plus a login broadcast carrying the wizard data, while a new user goes to
 * sign-up with the email. While a check is pending, the visible progress view acts as a busy flag,
 * so repeated taps are ignored. init stores the layout and the click ids in mFragmentModel, with
 * this fragment as their listener.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.CheckUserResponse;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

public class JoinEmailFragment extends BaseJoinFragment implements View.OnClickListener {

    public final static String TAG = "join_email_fragment";

    @Bind(R.id.join_ab_progress)
    View mProgress;

    @Bind(R.id.join_ab_next)
    View mNext;

    @Bind(R.id.join_action_button)
    View mNextButton;

    @Bind(R.id.join_parent)
    ScrollView scrollContainer;

    public static JoinEmailFragment newInstance() {
        return new JoinEmailFragment();
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_join_email;
        mFragmentModel.setClickIdsFor(this,
                R.id.join_email_back,
                R.id.join_action_button);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the done action, so an invalid address
            // shows the alert instead of falling through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The done action validates the trimmed text and then takes the same path as the
                // action button.
                if(TextUtils.isEmailValid(mInput.getText().toString().trim())) {
                    onCheckEmailClicked();
                } else {
                    DialogHelper.showAlertDialog((BaseActivity) getActivity(),
                            R.string.invalid_email, R.string.invalid_email_desc, R.string._ok);
                }
                return true;
            }

            return false;
        });
        sResetUserChoice = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_email_back:
                doNotHideKeyboard = false;
                hideKeyboard();
                // Back navigation is left to the activity.
                getActivity().onBackPressed();
                break;
            case R.id.join_action_button:
                onCheckEmailClicked();
                break;
        }
    }

    private void onCheckEmailClicked() {
        checkEmail();
    }

    private void checkEmail() {
        // A visible spinner means a request is still in flight, and a null view means the views
        // are unbound, so neither case starts a new check.
        if(mProgress == null || mProgress.getVisibility() == View.VISIBLE){
            return ;
        }
        setProgressVisible(true);

        String email = mInput.getText().toString().trim();

        // Both callbacks hide the progress first, so the next check can run whatever the outcome.
        ApiHelper.checkUser(email).onResponse(response -> {
            setProgressVisible(false);
            // A null status, or any code other than the two handled, leaves the screen unchanged
            // apart from hiding the progress.
            if (((CheckUserResponse) response.body()).status != null) {
                // The comparison ignores case, so "success_existinguser" also takes this branch.
                if (((CheckUserResponse) response.body()).status.code.equalsIgnoreCase("SUCCESS_EXISTINGUSER")) {
                    showJoinPasswordFragment();

                    if (getActivity() != null) {
                        // doNotHideKeyboard is set to true on both success routes and to false
                        // only on the back route.
                        doNotHideKeyboard = true;
                        ((AuthActivity) getActivity()).sendLoginBroadcast(((CheckUserResponse) response.body()).wizardData);
                    }
                } else if (((CheckUserResponse) response.body()).status.code.equalsIgnoreCase("SUCCESS_NEWUSER")) {
                    doNotHideKeyboard = true;
                    // Sign-up starts only while the input is still bound; clearing focus first
                    // moves focus away from the field before the activity switches.
                    if (mInput != null) {
                        mInput.clearFocus();
                        AuthActivity authActivity = (AuthActivity) getActivity();
                        if (authActivity != null) {
                            authActivity.startSignUp(email);
                        }
                    }
                }
            }
        }).onFailure(throwable -> {
            setProgressVisible(false);
            // The progress is reset even when isValid() fails, because the snackbar needs
            // scrollContainer.
            if(isValid()) {
                SnackbarUtils.showSnackbar(scrollContainer,
                        getString(R.string.unable_to_connect));
            }
        }).execute();
    }

    private void showJoinPasswordFragment() {
        if (getActivity() != null) {
            FragmentNavigator.showJoinPasswordFragment((BaseActivity) getActivity(), true);
        }
    }

    private void setProgressVisible(boolean isVisible) {
        // Both fields are nulled on unbind, so late network callbacks return here without touching
        // views.
        if(mProgress == null || mNext == null){
            return ;
        }

        // INVISIBLE keeps each view's space, so swapping the spinner and the next view does not
        // shift the action bar.
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        mNext.setVisibility(!isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnTextChanged(R.id.join_input_et)
    public void emailChanged(CharSequence text) {
        setActionButtonVisible(TextUtils.isEmailValid(text.toString()));
    }

    private void setActionButtonVisible(boolean isVisible) {
        // GONE removes the button from the layout, unlike the INVISIBLE used for the progress
        // views.
        mNextButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            // Each valid keystroke posts another scroll. After 500 ms the view scrolls to y equal
            // to the screen height, for example 1920; smoothScrollTo clamps this to the maximum
            // scroll, so the view ends at the bottom and the button comes into view.
            mHandler.postDelayed(() -> {
                if (scrollContainer != null) {
                    int y = getResources().getDisplayMetrics().heightPixels;
                    scrollContainer.smoothScrollTo(0, y);
                }
            }, 500);
        }
    }
}
