/*
 * Names the current and next step of a wizard workflow as strings.
 */
package com.pribedor.android.model.raw;

public class WizardWorkFlowResponse {
    public String currentStep;
    public String nextStep;

}
