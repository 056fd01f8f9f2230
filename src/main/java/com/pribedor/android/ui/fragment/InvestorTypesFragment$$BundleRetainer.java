/*
 * Saves InvestorTypesFragment's two wizard listener fields into a Bundle under their field names
 * and restores them, so getInvestorTypeStep can rebuild the step from them after recreation.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;

@SuppressWarnings("unchecked")
public class InvestorTypesFragment$$BundleRetainer<T extends InvestorTypesFragment> implements BundleRetainer<T> {
  @Override
  public void save(T instance, Bundle bundle) {
    bundle.putSerializable("mIWizardStateListener", instance.mIWizardStateListener);
    bundle.putSerializable("mIWizardActionListener", instance.mIWizardActionListener);
  }

  @Override
  public void restore(T instance, Bundle bundle) {
    // If no value was saved under the key, getSerializable returns null and the listener becomes
    // null.
    instance.mIWizardStateListener = (IWizardStateListener) bundle.getSerializable("mIWizardStateListener");
    instance.mIWizardActionListener = (IWizardActionListener) bundle.getSerializable("mIWizardActionListener");
  }

}
