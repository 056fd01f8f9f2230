/*
 * Copies the fragment's wizard state listener into a Bundle under the key "wizardStateListener"
 * and casts it back on restore, so both methods must use the same key.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardStateListener;

public class AboutBusinessFragment$$BundleRetainer<T extends AboutBusinessFragment> implements BundleRetainer<T> {
  @Override
  public void save(T o, Bundle outState) {
    outState.putSerializable("wizardStateListener", o.wizardStateListener);
  }

  @Override
  public void restore(T o, Bundle bundle) {
    o.wizardStateListener = (IWizardStateListener) bundle.getSerializable("wizardStateListener");
  }

}
