/*
 * Copies the profile and its avatar URL into a saved-state Bundle under fixed keys and reads them
 * back into the same fields. The keys and value types in save and restore must match.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.ProfileDetails;

public class ProfileActivity$$BundleRetainer<T extends ProfileActivity>
    implements BundleRetainer<T> {

  @Override
  public void save(T instance, Bundle outState) {
    outState.putSerializable("profileDetails", instance.profileDetails);
    outState.putString("photoUrl", instance.photoUrl);
  }

  @Override
  public void restore(T instance, Bundle inState) {
    instance.profileDetails = (com.pribedor.android.model.ProfileDetails) inState.getSerializable("profileDetails");
    instance.photoUrl = inState.getString("photoUrl");
  }
}
