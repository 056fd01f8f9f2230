/*
 * Saves the fragment's inputType int into a Bundle under the key "inputType" and reads it back
 * into the same field; a bundle lacking the key restores 0.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

public class JoinPasswordFragment$$BundleRetainer<T extends JoinPasswordFragment> implements BundleRetainer<T> {
  public void save(T source, Bundle bundle) {
    bundle.putInt("inputType", source.inputType);
  }

  public void restore(T source, Bundle bundle) {
    source.inputType = bundle.getInt("inputType");
  }
}
