/*
 * Saves RootActivity's mItemIndex into a Bundle under the key "mItemIndex" and reads it back on
 * restore, so both methods must use the same key.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

@SuppressWarnings("all")
public class RootActivity$$BundleRetainer<T extends RootActivity> implements com.sora.util.akatsuki.BundleRetainer<T> {

  @Override
  public void save(T target, Bundle state) {
    state.putInt("mItemIndex", target.mItemIndex);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.mItemIndex = state.getInt("mItemIndex");
  }
}
