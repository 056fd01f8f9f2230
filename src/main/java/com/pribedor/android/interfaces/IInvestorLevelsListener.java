/*
 * Callback interface with a single no-argument notification for a selected level.
 */
package com.pribedor.android.interfaces;

public interface IInvestorLevelsListener {
    void onLevelSelected();
}
