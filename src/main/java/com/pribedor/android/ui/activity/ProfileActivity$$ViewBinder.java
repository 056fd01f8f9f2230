/*
 * Wires ProfileActivity's views to its handler methods after the parent binder has run. Four views
 * get click listeners that forward to the activity, and the description text view forwards each
 * text change. Every view is looked up as required, so a layout without one of these ids fails at
 * bind time with the given method name in the message.
 */
package com.pribedor.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> extends BookmarkedActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base screen's bindings run before this screen adds its own listeners.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.profile_btn, "method 'onProfileBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onProfileBtnClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.interests_show_more, "method 'onShowMoreInterestsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Only this handler receives the clicked view, which the activity then hides.
          target.onShowMoreInterestsClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.continue_reading_title, "method 'onContinueReadingClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onContinueReadingClicked();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.profile_company_name, "method 'onCompanyNameClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCompanyNameClicked();
        }
      });
    // The cast to TextView is needed because text watchers attach only to text views. Only
    // onTextChanged forwards, passing the new text; the other two callbacks do nothing.
    view = (View) finder.findRequiredView(source, R.id.profile_description, "method 'onFirmDescriptionChanged'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3) {
          target.onFirmDescriptionChanged(p0);
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void afterTextChanged(Editable s) {
        }
      });
  }

  @Override public void unbind(T target) {
    // No fields are bound here, so unbinding only delegates to the parent.
    super.unbind(target);

  }
}
