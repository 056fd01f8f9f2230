/*
 * A ButterKnife view binder that fills BaseJoinFragment's two bound fields from the inflated view
 * and clears them again on unbind.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class BaseJoinFragment$$ViewBinder<T extends BaseJoinFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.join_input_l, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.join_input_l, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.join_input_et, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.join_input_et, "field 'mInput'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields drops the references to the destroyed view tree.
    target.mInputLayout = null;
    target.mInput = null;
  }
}
