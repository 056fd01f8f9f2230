/*
 * Saves phoneSent under the key "phoneSent" and restores it into the same field; a bundle lacking
 * the key restores false.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

public class ManagePhoneFragment$$BundleRetainer<T extends ManagePhoneFragment> implements BundleRetainer<T> {
  public void save(T source, Bundle bundle) {
    bundle.putBoolean("phoneSent", source.phoneSent);
  }

  public void restore(T source, Bundle bundle) {
    source.phoneSent = bundle.getBoolean("phoneSent");
  }
}
