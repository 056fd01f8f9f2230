/*
 * Saves the fragment's mProfileDetails into a Bundle as a Serializable under the key
 * "mProfileDetails", and restore reads it back under the same key with a cast, so both methods
 * must keep that key identical.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.ProfileDetails;

public class SettingsFragment$$BundleRetainer<T extends SettingsFragment> implements BundleRetainer<T> {
  @Override
  public void save(T view, Bundle bundle) {
    bundle.putSerializable("mProfileDetails", view.mProfileDetails);
  }

  @Override
  public void restore(T view, Bundle bundle) {
    view.mProfileDetails = (ProfileDetails) bundle.getSerializable("mProfileDetails");
  }
}
