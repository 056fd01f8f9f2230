/*
 * Serializable callback that moves a wizard on by one or several step codes and switches the UI's
 * active state with a title code.
 */
package com.pribedor.android.interfaces;

import java.io.Serializable;

public interface IWizardStateListener extends Serializable {
    void showNextStep(String nextStepCode);

    void showNextStep(String[] nextStepCodes);

    void changeUIActiveState(boolean active, String titleCode);
}
