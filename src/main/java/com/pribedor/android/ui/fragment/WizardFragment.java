/*
 * Abstract base for wizard-step fragments. Subclasses report their IWizardStep. showSnack acts
 * only while isValid holds: it shows the message, or on failure asks for the last request to be
 * retried. getFragmentTag returns null.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.utils.SnackbarUtils;

/**
 * Base fragment represents wizard step ( step of the wizard fragments )
 */
public abstract class WizardFragment extends BaseFragment {

    public abstract IWizardStep getWizardStep();

    protected void showSnack(View owner, String message, boolean isCorrect) {
        if (!isValid()) {
            return;
        }
        if(isCorrect) {
            SnackbarUtils.showSnackbar(owner, message);
        }
        else {
            // On this path the message text is not shown.
            notifyRetryLastRequest(owner);
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }
}
