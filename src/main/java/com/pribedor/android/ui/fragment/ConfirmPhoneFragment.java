/*
 * Shows a screen where the user types the code sent to their phone and submits it to confirm the
 * number. The phone string comes in through newInstance, is shown in the prompt, and is converted
 * to international form both for the confirmation request and for the cached profile. The send
 * button stays dimmed and disabled until at least four non-blank characters are entered.
 * Submitting from the button or from the keyboard's done action shows a progress dialog and calls
 * the API. On success it stores the number and finishes the activity once the alert is
 * acknowledged.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.UserPhoneInfo;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.model.raw.ResponseStatus;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;

import retrofit2.Response;

public class ConfirmPhoneFragment extends ManagePhoneFragment {

    public static final String TAG = "confirm_phone_fragment";

    @Bind(R.id.button_send_confirm_code_phone) Button sendConfirmCodeView;
    @Bind(R.id.edit_confirmation_code) EditText editConfirmationCodeView;
    @Bind(R.id.text_formatted_phone) TextView textFormattedPhoneView;

    String formattedPhone;

    public ConfirmPhoneFragment() {
        phoneSent = true;
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_confirm_phone;
        mFragmentModel.mAkatsuki = true;
        mFragmentModel.retainInstance = true;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The phone is set directly on the field rather than passed in arguments, so keeping it across
     * recreation depends on the bundle retainer saving formattedPhone.
     */
    public static ConfirmPhoneFragment newInstance(String formattedPhone) {
        ConfirmPhoneFragment fragment = new ConfirmPhoneFragment();
        fragment.formattedPhone = formattedPhone;
        return fragment;
    }

    @OnClick(R.id.button_resend_validation_code) void onResendValidationCode() {
        sendPhoneValidateCode(formattedPhone);
    }

    @OnClick(R.id.button_send_confirm_code_phone)
    void onSendConfirmationCodePhone() {
        // Registers sendConfirmCode with the activity's request holder, then calls it once right
        // away; the keyboard done action follows the same two steps.
        getBaseActivity().requestHolder.wrap(this::sendConfirmCode);
        sendConfirmCode();
    }

    @OnTextChanged(R.id.edit_confirmation_code) void onConfirmationChanged(CharSequence s) {
        onDataChanged();
    }

    private void onDataChanged() {
        boolean enabled = checkDataValid();
        sendConfirmCodeView.setEnabled(enabled);
        // A disabled button is dimmed to 0.6 alpha, and an enabled one is shown at full opacity.
        sendConfirmCodeView.setAlpha(enabled ? 1.0f : 0.6f);
    }

    private boolean checkDataValid() {
        // The code is trimmed before counting, so "  12 " gives length 2 and is invalid, while
        // "1234" passes. There is no upper limit and no digit check.
        return editConfirmationCodeView.getText().toString().trim().length() >= 4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // formattedPhone fills the resource's format argument; if it is null, the prompt shows the
        // text "null".
        textFormattedPhoneView.setText(getString(R.string.edit_phone_enter_confirmation_code, formattedPhone));

        // force keyboard be shown
        editConfirmationCodeView.requestFocus();
        forceShowKeyboard(editConfirmationCodeView);

        // send action from keyboard
        editConfirmationCodeView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning false for other actions or for a short code lets the editor apply
                    // its default handling.
                    if (checkDataValid()) {
                        getBaseActivity().requestHolder.wrap(() -> sendConfirmCode());
                        sendConfirmCode();
                        return true;
                    }
                }
                return false;
            }
        });

        // Runs once after setup so the button starts in the correct state for any text already
        // present.
        onDataChanged();
    }

    // region networking
    protected void sendConfirmCode() {

        // This dialog is dismissed at the end of both the response callback and the failure
        // callback.
        MaterialDialog dialog = DialogHelper.buildProgressDialog((BaseActivity) getActivity(),
                R.string.please_wait, false);

        dialog.show();

        // Sends the trimmed code together with the phone in international form, the same
        // conversion savePhoneNumber uses.
        ApiHelper.confirmPhoneCode(
                editConfirmationCodeView.getText().toString().trim(),
                UserPhoneInfo.getInternationalPhone(formattedPhone)
        ).onResponse(response -> {
            // Success is read from the status object in the response body, not from the HTTP
            // status code.
            BaseResponse body = (BaseResponse) response.body();
            ResponseStatus status = body.status;
            if (status.isSuccess){
                // The cache is updated before the isValid check, so the number is stored even when
                // no alert can be shown.
                savePhoneNumber();

                if (isValid()) {
                    DialogHelper.showAlertDialog((BaseActivity) getActivity(), getString(R.string.alert),
                            status.message, R.string._ok, new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Pressing OK finishes the activity and closes the
                                    // confirmation screen; the null check covers a detach while
                                    // the alert was open.
                                    if (getActivity() != null)
                                        getActivity().finish();
                                }
                            });
                }
            } else {
                if (isValid()) {
                    DialogHelper.showAlertDialog((BaseActivity) getActivity(), getString(R.string.alert),
                            status.message, R.string._ok);
                }
            }
            dismiss(dialog);
        }).onFailure(throwable -> {
            // On a transport failure, the activity is asked to offer a retry through its snackbar
            // parent, but only if the fragment still has an activity.
            if(getBaseActivity() != null){
                getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
            }
            dismiss(dialog);
        }).execute();
    }

    private void savePhoneNumber() {
        // Reads the cached profile for the current user, overwrites only phone_number, and writes
        // the profile back under the same user id.
        ProfileDataWithMetaResponse profileResponse = CacheManager.getProfile(mStorage.getUserId());

        profileResponse.phone_number = UserPhoneInfo.getInternationalPhone(formattedPhone);

        CacheManager.putProfile(mStorage.getUserId(), profileResponse);
    }
    // endregion

}
