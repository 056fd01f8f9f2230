/*
 * Wires the action_up_btn view in NewSearchActivity to its onHomeClicked method through a
 * debouncing click listener when the activity is bound.
 */
package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class NewSearchActivity$$ViewBinder<T extends NewSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the method that requires this view.
    view = (View) finder.findRequiredView(source, R.id.action_up_btn, "method 'onHomeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHomeClicked();
      }
    });
  }

  /**
   * Nothing is released here, since bind stores no references on the target.
   */
  @Override public void unbind(T target) {
  }
}
