/*
 * Contract for a wizard step that performs its action when given a callback.
 */
package com.pribedor.android.interfaces;

import com.pribedor.android.ui.callback.BaseCallback;

public interface IWizardStep {
    void performAction(BaseCallback callback);
}
