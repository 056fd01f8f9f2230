/*
 * Stores the fragment's @Retained wizard listener in a Bundle under the key
 * "mIWizardStateListener" as a Serializable, and reads it back into the same field. A key missing
 * from the Bundle restores null.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardStateListener;

public class InvestorInterestsFragment$$BundleRetainer<T extends com.pribedor.android.ui.fragment.InvestorInterestsFragment> implements BundleRetainer<T> {
  @Override
  public void save(T target, Bundle state) {
    state.putSerializable("mIWizardStateListener", target.mIWizardStateListener);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.mIWizardStateListener = (com.pribedor.android.interfaces.IWizardStateListener) state.getSerializable("mIWizardStateListener");
  }
}
