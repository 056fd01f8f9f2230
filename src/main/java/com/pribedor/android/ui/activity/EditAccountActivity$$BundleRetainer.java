/*
 * Saves the activity's mProfileDetails into a Bundle as a Serializable under one key and restores
 * it with a cast, so edits survive activity recreation.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.ProfileDetails;

public class EditAccountActivity$$BundleRetainer<T extends EditAccountActivity> implements BundleRetainer<T> {
  @Override
  public void save(T target, Bundle state) {
    state.putSerializable("mProfileDetails", target.mProfileDetails);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.mProfileDetails = (ProfileDetails) state.getSerializable("mProfileDetails");
  }
}
