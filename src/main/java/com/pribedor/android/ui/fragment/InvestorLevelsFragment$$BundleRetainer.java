/*
 * Saves the fragment's two wizard listener fields into a Bundle and restores them, each under its
 * field name, so the wizard step can be rebuilt lazily from them after recreation.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;

@SuppressWarnings("unchecked")
public class InvestorLevelsFragment$$BundleRetainer<T extends InvestorLevelsFragment> implements BundleRetainer<T> {
  @Override
  public void save(T instance, Bundle bundle) {
    bundle.putSerializable("mIWizardStateListener", instance.mIWizardStateListener);
    bundle.putSerializable("mIWizardActionListener", instance.mIWizardActionListener);
  }

  @Override
  public void restore(T instance, Bundle bundle) {
    // A missing key yields null from getSerializable, which leaves the listener null.
    instance.mIWizardStateListener = (IWizardStateListener) bundle.getSerializable("mIWizardStateListener");
    instance.mIWizardActionListener = (IWizardActionListener) bundle.getSerializable("mIWizardActionListener");
  }

}
