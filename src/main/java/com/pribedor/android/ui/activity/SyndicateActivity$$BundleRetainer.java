/*
 * Writes the activity's syndicateDetails and mIsScrolling fields into a Bundle on save and reads
 * them back on restore. Both methods use the same key for each field, so a key renamed in one
 * method must be renamed in the other.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

// Generated code from Akatsuki. Do not modify!
public class SyndicateActivity$$BundleRetainer<T extends com.pribedor.android.ui.activity.SyndicateActivity> implements BundleRetainer<T> {
  @Override
  public void save(T target, Bundle state) {
    state.putSerializable("syndicateDetails", target.syndicateDetails);
    state.putBoolean("mIsScrolling", target.mIsScrolling);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.syndicateDetails = (com.pribedor.android.model.SyndicateDetails) state.getSerializable("syndicateDetails");
    target.mIsScrolling = state.getBoolean("mIsScrolling");
  }
}
