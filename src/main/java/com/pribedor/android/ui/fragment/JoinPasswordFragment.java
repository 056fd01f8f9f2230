/*
 * Drives the password step of the join flow: it shows the user's picture, email and greeting from
 * a WizardDataResponse delivered by local broadcast, and lets the user type a password, toggle its
 * visibility, sign in or request a reset. userCredentialsReceiver is registered in newInstance and
 * again in each onResume, unregistered in onPause, and only stores the response; setData shows it
 * on resume. Sign-in goes through DataSource.signIn with progress swapped in for next while it
 * runs, then opens either the intent's deep link or the root activity. inputType holds the
 * visibility choice and is retained in the saved state.
 */
package com.pribedor.android.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.raw.WizardDataResponse;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

public class JoinPasswordFragment extends BaseJoinFragment implements View.OnClickListener {

    public static final String TAG = "join_password_fragment";

    @Bind(R.id.join_action_button) View nextBtn;
    @Bind(R.id.join_profile_photo) RoundedImageView profileImage;
    @Bind(R.id.join_profile_greetings) TextView greetingsText;
    @Bind(R.id.join_profile_email) TextView emailText;
    @Bind(R.id.join_ab_next) View next;
    @Bind(R.id.join_ab_progress) View progress;
    @Bind(R.id.join_password_container) View container;
    @Bind(R.id.scroll_container) ScrollView scrollContainer;
    @Bind(R.id.password_visibility_img) ImageView passwordVisibilityBtn;

    /**
     * The toggle maps CLOSED_EYE_INPUT_TYPE to OPEN_EYE_INPUT_TYPE and any other value back to
     * CLOSED_EYE_INPUT_TYPE, so this starts with the password hidden.
     */
    int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    protected static final int CLOSED_EYE_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    protected static final int OPEN_EYE_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    /**
     * Null until the login_action broadcast arrives; sign-in and the reset dialog read its email,
     * so they rely on it having arrived first.
     */
    WizardDataResponse dataResponse;

    public static JoinPasswordFragment newInstance(BaseActivity activity) {
        JoinPasswordFragment fragment = new JoinPasswordFragment();
        // Registers with the passed activity's LocalBroadcastManager before the fragment is
        // attached, so a response broadcast sent right after creation is stored.
        fragment.initReceiver(activity);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the retained inputType, so a restored visibility choice shows on the recreated
        // input.
        mInput.setInputType(inputType);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key validates and signs in; it returns true even when the password is
            // rejected, so the editor action is consumed either way.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (checkPassword()) {
                    onLoginClicked();
                }
                return true;
            }
            return false;
        });
    }

    private boolean checkPassword() {
        // Validates the trimmed text with the app's TextUtils, while passwordChanged checks only
        // the untrimmed length; a failure shows an alert and returns false.
        if (!TextUtils.isPasswordValid(mInput.getText().toString().trim())) {
            DialogHelper.showAlertDialog((BaseActivity) getActivity(), R.string.invalid_password,
                    R.string.invalid_password_desc, R.string._ok);
            return false;
        }
        return true;
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_join_password;
        mFragmentModel.mAkatsuki = true;
        // These four ids are the ones onClick dispatches on; an id added here needs a matching
        // case there.
        mFragmentModel.setClickIdsFor(this,
                R.id.join_password_back,
                R.id.join_action_button,
                R.id.forgot_password_btn,
                R.id.password_visibility_img
        );
    }

    private void setData() {
        // The picture is loaded only when a URL is present, otherwise the view keeps its current
        // image; email and greeting are set unconditionally.
        if (!android.text.TextUtils.isEmpty(dataResponse.getPictureUrl())) {
            ImageLoader.getInstance().displayImage(
                    dataResponse.getPictureUrl(), profileImage, ImageUtils.getDefaultImageOptions(R.drawable.img_join_photo_placeholder));
        }
        emailText.setText(dataResponse.getEmail());
        greetingsText.setText(dataResponse.getGreetings());
    }

    @Override
    public void onResume() {
        // Registers again on each resume because onPause unregisters the receiver.
        initReceiver((BaseActivity) getActivity());
        // Skips setData when no response has arrived yet; a response received later is stored by
        // the receiver but not shown until the next resume.
        if (dataResponse != null) {
            setData();
        }
        super.onResume();
        // Syncs the eye icon's selected state and visibility with inputType and the current text.
        populatePasswordVisibility();
        setEyeVisibility(mInput.getText().toString().trim().length());
    }

    private BroadcastReceiver userCredentialsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataResponse = (WizardDataResponse) intent.getSerializableExtra("login_response");
        }
    };

    private void initReceiver(BaseActivity activity) {
        IntentFilter userDataFilter = new IntentFilter("login_action");
        LocalBroadcastManager.getInstance(activity).registerReceiver(userCredentialsReceiver, userDataFilter);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userCredentialsReceiver);
        super.onPause();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving while the fragment has no activity are ignored.
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.join_password_back:
                doNotHideKeyboard = true;
                getActivity().onBackPressed();
                break;
            case R.id.join_action_button:
                onLoginClicked();
                break;
            case R.id.forgot_password_btn:
                onForgotPasswordClicked();
                break;
            case R.id.password_visibility_img:
                onChangePasswordVisibility();
                break;
        }
    }

    /**
     * At 8 or more raw characters the action button appears; the eye icon appears once the
     * trimmed text is non-empty.
     */
    @OnTextChanged(R.id.join_input_et)
    public void passwordChanged(CharSequence text) {
        // Example: seven spaces then "x" is 8 raw characters, so the button appears, and the eye
        // shows for trimmed length 1; the stricter trimmed check runs only when signing in.
        setActionButtonVisible(isPasswordValid(text.toString()));
        setEyeVisibility(text.toString().trim().length());
    }

    private void setActionButtonVisible(boolean isVisible) {
        nextBtn.setVisibility(isVisible ? VISIBLE : GONE);
    }

    private boolean isPasswordValid(String password) {
        return password.length() >= 8;
    }

    private void onLoginClicked() {
        // A visible progress indicator means a sign-in is already running, so repeated taps or
        // Done presses do not start a second request.
        if (progress.getVisibility() == VISIBLE) {
            return;
        }
        if (!checkPassword()) {
            return;
        }
        // Progress replaces next until one of the callbacks below restores them.
        progress.setVisibility(VISIBLE);
        next.setVisibility(INVISIBLE);
        // Sends the untrimmed input text, unlike the trimmed value checkPassword validated.
        DataSource.signIn(dataResponse.getEmail(), mInput.getText().toString(), new BaseCallback<String>() {
            @Override
            public void onError(String msg, boolean accessError) {
                // notifySnack runs before the null check because it gates itself with isValid; the
                // check on next covers views already unbound when the callback returns.
                notifySnack(msg, accessError);
                if (next == null) {
                    return;
                }
                progress.setVisibility(INVISIBLE);
                next.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(String object) {
                // setProgressVisible handles unbound views itself, so it runs before the activity
                // check.
                setProgressVisible(false);
                if (getActivity() == null) {
                    return;
                }
                GoogleAnalyticsHelper.setUserId(getActivity().getApplicationContext());
                if (nextBtn != null) {
                    nextBtn.setVisibility(INVISIBLE);
                    hideKeyboard();
                }
                // A deep_uri extra on the hosting activity's intent opens that link and finishes
                // the activity; otherwise the root activity is started.
                if (getActivity().getIntent().hasExtra("deep_uri")) {
                    Uri deepUri = getActivity().getIntent().getParcelableExtra("deep_uri");
                    ActivityNavigator.startDeepLink((BaseActivity) getActivity(), deepUri);
                    getActivity().finish();
                }
                else {
                    ActivityNavigator.startRootActivity((BaseActivity) getActivity(), true);
                }
            }
        }, this.mStorage);
    }

    final void notifySnack(String message, boolean accessError) {
        if (!isValid()) {
            return;
        }
        // With accessError false the given message is replaced by the generic unable_to_connect
        // text; with true it is shown as given.
        String msg = accessError ? message : getString(R.string.unable_to_connect);
        SnackbarUtils.showSnackbar(container, msg);
    }

    private void setProgressVisible(boolean visible) {
        if (progress == null || next == null) {
            return;
        }
        // Example: visible true shows progress and makes next INVISIBLE, which keeps its space in
        // the layout; false reverses both.
        progress.setVisibility(visible ? VISIBLE : INVISIBLE);
        next.setVisibility(visible ? INVISIBLE : VISIBLE);
    }

    private void populatePasswordVisibility() {
        // Selected whenever inputType is not the hidden type, meaning the password is shown.
        passwordVisibilityBtn.setSelected(inputType != CLOSED_EYE_INPUT_TYPE);
    }

    private void onChangePasswordVisibility() {
        // Example: CLOSED_EYE_INPUT_TYPE becomes OPEN_EYE_INPUT_TYPE and vice versa.
        inputType = inputType == CLOSED_EYE_INPUT_TYPE ? OPEN_EYE_INPUT_TYPE : CLOSED_EYE_INPUT_TYPE;
        // Text and cursor position are read before the type and typeface change and written back
        // after, so the cursor stays where it was.
        String text = mInput.getText().toString();
        int selection = mInput.getSelectionStart();
        mInput.setInputType(inputType);
        TextUtils.setTypeface(mInput.getContext(), "fonts/Roboto-Regular.ttf", mInput);
        mInput.setText(text);
        mInput.setSelection(selection);
        passwordVisibilityBtn.setSelected(inputType != InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The selected state that remains is the one set here from the comparison with
        // CLOSED_EYE_INPUT_TYPE.
        populatePasswordVisibility();
    }

    private void onForgotPasswordClicked() {
        DialogHelper.showOkCancelDialog(getBaseActivity(), R.string.forgot_password, R.string.reset_your_password, R.string.reset, R.string.cancel,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // A non-empty first argument is shown with the given accessError;
                        // otherwise check_email is shown, and passing true keeps notifySnack from
                        // replacing it.
                        DataSource.resetPassword(dataResponse.email, (success, accessError) -> {
                            if (!TextUtils.isEmpty(success)) {
                                notifySnack(success, accessError);
                            } else {
                                notifySnack(getString(R.string.check_email), true);
                            }
                        });
                    }
                });
    }

    private void setEyeVisibility(int length) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout while the field is
        // empty.
        passwordVisibilityBtn.setVisibility(length > 0 ? VISIBLE : INVISIBLE);
    }
}
