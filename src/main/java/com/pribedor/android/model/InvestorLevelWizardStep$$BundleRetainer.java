/*
 * Saves and restores the two listener fields of an InvestorLevelWizardStep through an Android
 * Bundle, using each field's name as its key.
 */
package com.pribedor.android.model;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;

public class InvestorLevelWizardStep$$BundleRetainer<T extends InvestorLevelWizardStep> implements BundleRetainer<T>{
  @Override public void save(T target, Bundle state) {
    // Both fields are package-private in the step, so this class in the same package can reach
    // them; these keys must match the ones read in restore.
    state.putSerializable("mStateListener", target.mStateListener);
    state.putSerializable("mActionListener", target.mActionListener);
  }

  @Override public void restore(T target, Bundle state) {
    target.mStateListener = (IWizardStateListener) state.getSerializable("mStateListener");
    target.mActionListener = (IWizardActionListener) state.getSerializable("mActionListener");
  }
}
