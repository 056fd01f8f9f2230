/*
 * Collects a first name, last name and password for an account whose email comes from newInstance,
 * and sends them through DataSource.wizardSignUp. The sign-up button is enabled only while
 * checkSignUpData finds no error. Every edit in the three fields goes through onInputChanged,
 * which re-parses the trimmed input, copies it into the retained signUpData when it is complete,
 * and refreshes the button and the eye icon. Submission can start from the button or from the
 * keyboard's done action on the password field. On success the token is stored, this activity is
 * finished and the wizard activity is started. signUpData and mInputType are the state saved
 * across recreation.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.SignUpData;
import com.pribedor.android.model.User;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

import java.util.AbstractMap;
import java.util.Map;

/**
 * This fragment provides ability to register with
 * user provided credentials
 */
public class SignUpFragment extends BaseFragment {

    public final static String TAG = "signup_fragment";
    /**
     * The email is read from here on submit and in onViewCreated, so newInstance must set this
     * before the view is created; the bundle retainer saves and restores it.
     */
    SignUpData signUpData;

    @Bind(R.id.firstname_et)
    EditText firstNmae;
    @Bind(R.id.lastname_et)
    EditText lastName;
    @Bind(R.id.password_et)
    EditText password;

    @Bind(R.id.scroll_container)
    ScrollView scrollContainer;

    @Bind(R.id.sign_up)
    Button signUp;
    @Bind(R.id.password_visibility_img)
    ImageView mPasswordVisibility;

    /**
     * These are the two values that onChangePasswordVisibility toggles mInputType between; the
     * field starts hidden with the closed-eye value.
     */
    protected static final int OPEN_EYE_INPUT_TYPE = 0x00000091;
    protected static final int CLOSED_EYE_INPUT_TYPE = 0x00000081;
    int mInputType = CLOSED_EYE_INPUT_TYPE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reapplies the retained type, so a recreated fragment keeps the password shown or hidden
        // as it was.
        password.setInputType(mInputType);
        // The done action repeats the button's checks before submitting. An invalid password shows
        // a dialog; otherwise the first field error from checkSignUpData is set on that field and
        // focused. Returning true consumes done, and any other action returns false so its default
        // handling still runs.
        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!TextUtils.isPasswordValid(password.getText().toString())) {
                    DialogHelper.showAlertDialog((BaseActivity) getActivity(), R.string.invalid_password, R.string.invalid_password_desc, R.string._ok);
                } else {
                    Map.Entry<Integer, Integer> error = checkSignUpData(parseUserInput());
                    if (error != null) {
                        // The error key is a view id and the value a string id; for example an
                        // empty last name yields (lastname_et, last_name_incorrect).
                        EditText view1 = (EditText) aq().getView().findViewById(error.getKey());
                        view1.setError(getString(error.getValue()));
                        view1.requestFocus();
                    } else {
                        onSignUpClicked();
                    }
                }
                return true;
            }
            return false;
        });
        // Sets the button's starting state from the fields' current contents; when all three are
        // empty, first name fails and the button starts disabled.
        SignUpData signUpData = parseUserInput();
        signUpData.setEmail(this.signUpData.getEmail());
        changeSingUpState(checkSignUpData(signUpData) == null);
        // Focuses first name after layout. The listener removes itself only once firstNmae is
        // non-null, so it keeps firing on each layout until the view is bound.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstNmae != null) {
                    firstNmae.requestFocus();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        firstNmae.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers the isOpened check until after the focus change, and the
                    // keyboard is forced open only when isOpened is false.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOpened) {
                                forceShowKeyboard(v);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_signup;
        mFragmentModel.mAkatsuki = true;
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        SignUpData signUpData = parseUserInput();
        if (!TextUtils.isPasswordValid(signUpData.getPassword())) {
            DialogHelper.showAlertDialog((BaseActivity) getActivity(), R.string.invalid_password, R.string.invalid_password_desc, R.string._ok);
        } else {
            MaterialDialog dialog = null;
            if (isValid()) {
                dialog = DialogHelper.buildProgressDialog((BaseActivity) getActivity(), R.string.please_wait, false);
                dialog.show();
            }
            // parseUserInput has no email, so the one retained from newInstance is added before
            // sending.
            signUpData.setEmail(this.signUpData.getEmail());
            final MaterialDialog finalDialog = dialog;
            hideKeyboard();
            DataSource.wizardSignUp(signUpData, new BaseCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    dismiss(finalDialog);
                    // Stores the token and id from the returned user before setting the analytics
                    // user id and leaving the screen.
                    mStorage.saveUserToken(user.token, user.id);
                    GoogleAnalyticsHelper.setUserId(aq().getContext().getApplicationContext());
                    hideKeyboard();
                    // The finish and navigation steps are skipped when the fragment is no longer
                    // attached by the time the response arrives.
                    if (getActivity() != null) {
                        hideKeyboard(firstNmae, lastName, password);
                        getActivity().finish();
                        ActivityNavigator.startWizardActivity((BaseActivity) getActivity());
                    }
                }

                @Override
                public void onError(String msg, boolean accessError) {
                    // When the request fails, the fields and button keep their state, so the user
                    // can submit again.
                    notifySnack(msg, accessError);
                    dismiss(finalDialog);
                }
            });
        }
    }

    /**
     * An access error shows the server's message as it is, and any other failure shows the generic
     * unable-to-connect text. Nothing is shown while isValid() is false.
     */
    private void notifySnack(String message, boolean accessError) {
        if (isValid()) {
            String msg;
            if (accessError) {
                msg = message;
            } else {
                msg = getString(R.string.unable_to_connect);
            }
            SnackbarUtils.showSnackbar(scrollContainer, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.password_visibility_img)
    void onChangePasswordVisibility() {
        // Any value other than the closed-eye one switches to closed, so the toggle always ends on
        // one of the two constants.
        mInputType = (mInputType == CLOSED_EYE_INPUT_TYPE) ? OPEN_EYE_INPUT_TYPE : CLOSED_EYE_INPUT_TYPE;
        // The text and caret position are saved before the input type changes and put back after
        // it, so the user keeps both across the switch.
        String value = password.getText().toString();
        int cursor = password.getSelectionStart();
        password.setInputType(mInputType);
        TextUtils.setTypeface(password.getContext(), "fonts/Roboto-Regular.ttf", password);
        password.setText(value);
        password.setSelection(cursor);
        mPasswordVisibility.setSelected(mInputType != InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The eye image ends up selected exactly when the password is shown.
        populatePasswordVisibility();
    }

    @OnClick(R.id.join_email_back)
    public void onBackClicked() {
        if (getActivity() != null) {
            // Pops this fragment off the back stack at once rather than scheduling the pop.
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @OnTextChanged({R.id.lastname_et, R.id.firstname_et, R.id.password_et})
    public void onInputChanged() {
        SignUpData signUpData = parseUserInput();
        Map.Entry<Integer, Integer> error = checkSignUpData(signUpData);
        if (error == null) {
            this.signUpData.copyFrom(signUpData);
        }
        changeSingUpState(error == null);
        invalidateEyeVisibility();
    }

    @NonNull
    private SignUpData parseUserInput() {
        SignUpData signUpData = new SignUpData(firstNmae.getText().toString().trim(),
                lastName.getText().toString().trim(), password.getText().toString().trim());
        return signUpData;
    }

    /**
     * Checks first name, then last name, then password, and returns the first failure as (view id,
     * message id), or null when all pass. For example, first name "Ann" with last name "  " trims
     * to empty and gives (lastname_et, last_name_incorrect). The -1 defaults are never returned,
     * because each failing branch assigns both values.
     */
    public Map.Entry<Integer, Integer> checkSignUpData(SignUpData signUpData) {
        int resId = -1, errorMsg = -1;
        if (TextUtils.isEmpty(signUpData.getFirstName())) {
            resId = R.id.firstname_et;
            errorMsg = R.string.first_name_incorrect;
        } else if (TextUtils.isEmpty(signUpData.getLastName())) {
            resId = R.id.lastname_et;
            errorMsg = R.string.last_name_incorrect;
        } else if (TextUtils.isEmpty(signUpData.getPassword()) || !isPasswordValid(signUpData.getPassword())) {
            resId = R.id.password_et;
            errorMsg = R.string.password_incorrect;
        } else {
            return null;
        }
        return new AbstractMap.SimpleEntry<>(resId, errorMsg);
    }

    /**
     * Accepts any string of length one or more. After the isEmpty check, this alone never rejects
     * a password; TextUtils.isPasswordValid is checked only on submit.
     */
    private boolean isPasswordValid(String password) {
        //TODO: Replace this with your own logic
        return password.length() >= 1;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The data starts with null names and password and only the email set. The fields fill in
     * through onInputChanged.
     */
    public static SignUpFragment newInstance(String email) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.signUpData = new SignUpData(null, null, null);
        fragment.signUpData.setEmail(email);
        LogUtil.d(SignUpFragment.class, "Email: " + email);
        return fragment;
    }

    private void populatePasswordVisibility() {
        mPasswordVisibility.setSelected(mInputType != CLOSED_EYE_INPUT_TYPE);
    }

    /**
     * INVISIBLE hides the eye while the trimmed password is empty but keeps its layout space.
     */
    private void invalidateEyeVisibility() {
        mPasswordVisibility.setVisibility((password.getText().toString().trim().length() == 0) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A disabled button is dimmed to 0.6 alpha. When the button becomes active, the form scrolls
     * toward the bottom after 500 ms by asking for the screen height, which smoothScrollTo clamps
     * to the scroll range. The null check covers views unbound during the delay.
     */
    private void changeSingUpState(boolean active) {
        signUp.setEnabled(active);
        signUp.setAlpha(active ? 1.0f : 0.6f);
        if (active) {
            mHandler.postDelayed(() -> {
                if (scrollContainer != null) {
                    scrollContainer.smoothScrollTo(0, getResources().getDisplayMetrics().heightPixels);
                }
            }, 500);
        }
    }
}
