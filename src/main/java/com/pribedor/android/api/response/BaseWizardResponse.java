/*
 * Response for signup wizard calls, adding wizard data, the workflow and an array of signup step
 * names.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.WizardDataResponse;
import com.pribedor.android.model.raw.WizardWorkFlowResponse;

public class BaseWizardResponse extends BaseResponse {
    public WizardDataResponse wizardData;
    public WizardWorkFlowResponse wizardWorkFlow;
    public String[] signupSteps;
}
