/*
 * User check response carrying wizard data and workflow, the same two fields as BaseWizardResponse
 * but without its signup steps.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.WizardDataResponse;
import com.pribedor.android.model.raw.WizardWorkFlowResponse;

public class CheckUserResponse extends BaseResponse {
    public WizardDataResponse wizardData;
    public WizardWorkFlowResponse wizardWorkFlow;
}
