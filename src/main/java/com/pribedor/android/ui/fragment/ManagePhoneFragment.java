/*
 * Base for fragments that send a phone verification code: sendPhoneValidateCode shows a progress
 * dialog, requests a code for the international form of the number, and on success records
 * phoneSent and asks the host AttachPhoneActivity to show the confirmation view.
 */
package com.pribedor.android.ui.fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.model.UserPhoneInfo;
import com.pribedor.android.model.raw.ResponseStatus;
import com.pribedor.android.ui.activity.AttachPhoneActivity;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;

public abstract class ManagePhoneFragment extends BaseFragment {

    boolean phoneSent = false;

    /**
     * The host activity must be an AttachPhoneActivity, since the success branch casts to it.
     */
    protected void sendPhoneValidateCode(String formattedPhone) {
        final MaterialDialog progress = DialogHelper.buildProgressDialog((BaseActivity) getActivity(), R.string.please_wait, false);
        progress.show();
        ApiHelper.sendPhoneValidateCode(UserPhoneInfo.getInternationalPhone(formattedPhone))
                .onResponse(response -> {
                    // The body is cast to BaseResponse; its status picks between the success path
                    // and an alert showing the server message.
                    ResponseStatus status = ((BaseResponse) response.body()).status;
                    if (status.isSuccess) {
                        if (getBaseActivity() != null) {
                            getBaseActivity().requestHolder.reset();
                        }
                        // Set even when the fragment is no longer valid; only the UI calls are
                        // gated by isValid.
                        phoneSent = true;
                        if (isValid()) {
                            (((AttachPhoneActivity) getActivity())).showConfirmPhoneView(formattedPhone);
                        }
                    } else {
                        if (isValid()) {
                            DialogHelper.showAlertDialog((BaseActivity) getActivity(), getString(R.string.alert),
                                    status.message, R.string._ok);
                        }
                    }
                    // The dialog is dismissed after either outcome, as it is in the failure
                    // branch.
                    dismiss(progress);
                })
                .onFailure(t -> {
                    if (getBaseActivity() != null) {
                        // On request failure the activity gets its snackbar parent through
                        // notifyRetryLastRequest.
                        getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
                    }
                    dismiss(progress);
                })
                .execute();
    }
}
