/*
 * Connects EventActivity's views to its handlers. Each view is looked up by id as a required view,
 * and the parent binder runs first. Two views get click listeners that call the matching activity
 * method. The description view gets a text watcher.
 */
package com.pribedor.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class EventActivity$$ViewBinder<T extends EventActivity> extends BookmarkedActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // super.bind runs before anything else, so the inherited bindings are in place before this
    // class adds its own listeners.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_title_continue_reading, "method 'onContinueReadingClicked'");
    // DebouncingOnClickListener sends taps through doClick and drops rapid repeat taps, so a quick
    // double tap makes a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContinueReadingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_request_invitation, "method 'onRequestInvitationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRequestInvitationClicked();
      }
    });
    // Of the three watcher callbacks, only onTextChanged reaches the activity, and it passes the
    // new text; beforeTextChanged and afterTextChanged do nothing.
    view = finder.findRequiredView(source, R.id.text_description, "method 'onEventDescriptionChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEventDescriptionChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
  }

  /**
   * Only the parent unbind runs here; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
