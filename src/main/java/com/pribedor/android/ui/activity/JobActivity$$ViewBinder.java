/*
 * Binds JobActivity's click and text-change handlers to views found in the source, after the
 * parent binder has done its own binding. Three views send clicks through debouncing listeners to
 * the activity's handlers. The description view passes the text from each onTextChanged call to
 * onJobDescriptionChanged, and its other two callbacks do nothing.
 */
package com.pribedor.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class JobActivity$$ViewBinder<T extends JobActivity> extends BookmarkedActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout, and the text names the bound
    // method for that error message.
    view = finder.findRequiredView(source, R.id.text_title_continue_reading, "method 'onContinueReadingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContinueReadingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_apply, "method 'onApplyJobClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyJobClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_firm_name, "method 'onFirmClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFirmClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_description, "method 'onJobDescriptionChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onJobDescriptionChanged(p0);
      }
    });
  }

  /**
   * Only delegates to the parent, so the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
