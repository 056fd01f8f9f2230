/*
 * Uploads the profile step's short bio and image path, then tells the state listener which wizard
 * step to show next. updateUIState must have enabled the step, and setWizardData must have
 * supplied data, before performAction does any work. The optional progress dialog is shown before
 * the request and dismissed in the call-end callback. An unsuccessful response and a transport
 * failure both advance with an empty step name instead of reporting an error.
 */
package com.pribedor.android.model;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseWizardResponse;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;

public class ProfileWizardStep implements IWizardStep {
    private MaterialDialog progressDialog;
    ProfileWizardData wizardData;
    private IWizardStateListener mStateListener;
    /**
     * Gate for performAction: while false, performAction does nothing at all, so a disabled step
     * never sends data.
     */
    private boolean isNextButtonActive;

    public ProfileWizardStep(IWizardStateListener stateListener) {
        this.mStateListener = stateListener;
    }

    public void updateUIState(boolean active) {
        // The flag is stored before notifying, so a listener that calls performAction right away
        // sees the new state; the fixed step key tells the host which step changed.
        this.isNextButtonActive = active;
        if (mStateListener != null) {
            mStateListener.changeUIActiveState(active, "TISUW_STEP_0700_PICTURE");
        }
    }

    public void setWizardData(ProfileWizardData wizardData) {
        this.wizardData = wizardData;
    }

    public void setProgressDialog(MaterialDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void performAction(final BaseCallback callback) {
        if (isNextButtonActive) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // wizardData is dereferenced without a check, so setWizardData must have been called
            // first or this throws NullPointerException.
            ApiHelper.sendProfileData(wizardData.getShortBio(), wizardData.getImagePath())
                    .onCallEnd(() -> {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    })
                    .onResponse(response -> {
                        // A missing body, a missing status or a status whose isSuccess is false
                        // all lead to showNextStep("").
                        if (response.body() == null || ((BaseWizardResponse) response.body()).status == null
                                || !((BaseWizardResponse) response.body()).status.isSuccess) {
                            if (mStateListener != null) {
                                mStateListener.showNextStep("");
                            }
                        } else {
                            if (mStateListener != null) {
                                // Only a successful status uses the server's
                                // wizardWorkFlow.nextStep.
                                mStateListener.showNextStep(((BaseWizardResponse) response.body()).wizardWorkFlow.nextStep);
                            }
                        }
                    })
                    .onFailure(throwable -> {
                        // Transport failures are handled the same way as unsuccessful responses.
                        if (mStateListener != null) {
                            mStateListener.showNextStep("");
                        }
                    })
                    .execute();
        }
    }
}
