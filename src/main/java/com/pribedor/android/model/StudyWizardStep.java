/*
 * Handles the education step of a wizard. It holds the collected study data and only submits once
 * updateUIState has marked the input valid. performAction sends school, degree, field, country ISO
 * and year to the API, showing the optional progress dialog until the call ends. The listener is
 * given the next step name on success, or an empty string otherwise. setWizardData must have been
 * called before a submission, because the data fields are read without a null check.
 */
package com.pribedor.android.model;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseWizardResponse;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.TextUtils;

import retrofit2.Response;

public class StudyWizardStep implements IWizardStep {

    private StudyWizardData wizardData;
    private boolean isNextButtonActive;
    private IWizardStateListener mStateListener;
    private MaterialDialog progressDialog;

    public StudyWizardStep(IWizardStateListener stateListener) {
        mStateListener = stateListener;
    }

    public void setProgressDialog(MaterialDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void performAction(BaseCallback callback) {
        // When the flag is false nothing is sent and the listener is not notified.
        if (isNextButtonActive) {
            if (progressDialog != null)
                progressDialog.show();

            ApiHelper.sendStudyData(wizardData.school, wizardData.degree, wizardData.field,
                    TextUtils.getISOByCountry(wizardData.country), wizardData.year)
                    .onCallEnd(() -> {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    })
                    .onResponse((Response<BaseWizardResponse> response) -> {
                        // Success needs a non-null body, a non-null status and isSuccess true; any
                        // other response goes to the else branch, which reports an empty next step
                        // just as a failed call does.
                        if (response.body() != null && ((BaseWizardResponse) response.body()).status != null
                                && ((BaseWizardResponse) response.body()).status.isSuccess) {
                            if (mStateListener != null) {
                                mStateListener.showNextStep(((BaseWizardResponse) response.body()).wizardWorkFlow.nextStep);
                            }
                        } else {
                            if (mStateListener != null) {
                                mStateListener.showNextStep("");
                            }
                        }
                    })
                    .onFailure(throwable -> {
                        if (mStateListener != null) {
                            mStateListener.showNextStep("");
                        }
                    }).execute();
        }
    }

    public void setWizardData(StudyWizardData wizardData) {
        this.wizardData = wizardData;
    }

    public StudyWizardData getWizardData() {
        return wizardData;
    }

    /**
     * Stores the validity flag and forwards it to the listener, tagged with this step's
     * identifier.
     */
    public void updateUIState(boolean allCorrect) {
        isNextButtonActive = allCorrect;
        if (mStateListener != null)
            mStateListener.changeUIActiveState(allCorrect, "TISUW_STEP_0400_EDUCATION");
    }
}
