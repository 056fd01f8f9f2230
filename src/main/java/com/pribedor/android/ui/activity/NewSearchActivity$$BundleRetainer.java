/*
 * Copies isForChat, lastQuery and categoryModel to and from a Bundle under fixed string keys, so
 * the activity's search state survives recreation.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.CategoryModel;

public class NewSearchActivity$$BundleRetainer<T extends NewSearchActivity> implements BundleRetainer<T> {

  @Override
  public void save(T target, Bundle bundle) {
    bundle.putBoolean("isForChat", target.isForChat);
    bundle.putString("lastQuery", target.lastQuery);
    bundle.putSerializable("categoryModel", target.categoryModel);
  }

  @Override
  public void restore(T target, Bundle bundle) {
    // A missing key restores as false for isForChat and as null for lastQuery and categoryModel.
    target.isForChat = bundle.getBoolean("isForChat");
    target.lastQuery = bundle.getString("lastQuery");
    target.categoryModel = (CategoryModel) bundle.getSerializable("categoryModel");
  }

}
