/*
 * Wizard step that collects a job title, company and country, then submits them when the user
 * moves on. Callers fill the fields through the setters and call updateUIState to enable or
 * disable the step. performAction then sends the job title, company and country ISO code through
 * ApiHelper, shows the optional progress dialog around the call, and reports the next step code to
 * the IWizardStateListener.
 */
package com.pribedor.android.model;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseWizardResponse;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;

public class AboutBusinessWizardStep implements IWizardStep {
    /**
     * Set only by updateUIState; while it is false, performAction sends nothing.
     */
    private boolean isNextButtonActive;
    private boolean hasNoBusiness;
    private IWizardStateListener mStateListener;
    private String jobTitleData = "";
    private String companyData = "";
    private String countryName = "";
    private String countryISO = "";
    private MaterialDialog progressDialog;

    public AboutBusinessWizardStep(IWizardStateListener stateListener) {
        mStateListener = stateListener;
    }

    public void updateUIState(boolean isActive) {
        isNextButtonActive = isActive;
        if (mStateListener != null) {
            // Forwards the new active state together with this step's fixed title code.
            mStateListener.changeUIActiveState(isActive, "TISUW_STEP_0400_TITLE");
        }
    }

    @Override
    public void performAction(BaseCallback callback) {
        if (isNextButtonActive) {
            if (progressDialog != null) progressDialog.show();
            // Only the country ISO code is sent; countryName is not part of the request.
            ApiHelper.sendBusinessData(jobTitleData, companyData, countryISO)
                    .onCallEnd(() -> {
                        if (progressDialog != null) progressDialog.dismiss();
                    })
                    .onResponse(response -> {
                        // The wizard moves to the server's nextStep only when the body exists and
                        // its status reports success; any other response falls through to an empty
                        // step code.
                        if (response.body() != null && ((BaseWizardResponse) response.body()).status != null
                                && ((BaseWizardResponse) response.body()).status.isSuccess) {
                            if (mStateListener != null) {
                                mStateListener.showNextStep(((BaseWizardResponse) response.body()).wizardWorkFlow.nextStep);
                            }
                        } else if (mStateListener != null) {
                            // An empty step code is reported both for an unsuccessful response and
                            // for a failure, so the listener sees both cases the same way.
                            mStateListener.showNextStep("");
                        }
                    })
                    .onFailure(throwable -> {
                        if (mStateListener != null) {
                            mStateListener.showNextStep("");
                        }
                    }).execute();
        }
    }

    /**
     * Optional; when it is null, the request runs with no progress dialog shown.
     */
    public void setProgressDialog(MaterialDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public String getJobTitleData() {
        return jobTitleData;
    }

    public void setJobTitleData(String jobTitleData) {
        this.jobTitleData = jobTitleData;
    }

    public String getCompanyData() {
        return companyData;
    }

    public void setCompanyData(String companyData) {
        this.companyData = companyData;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryISO() {
        return countryISO;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    public void setHasNoBusiness(boolean value) {
        hasNoBusiness = value;
    }
}
