/*
 * Serializable callback that receives the id and the name of a chosen item.
 */
package com.pribedor.android.interfaces;

import java.io.Serializable;

public interface IWizardActionListener extends Serializable {
    void onItemChosen(String id, String name);
}
