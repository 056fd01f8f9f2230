/*
 * Connects three views of the firm screen to FirmActivity after the inherited bindings are set up.
 * Taps on the continue-reading label and on the show-more-assets control reach their handlers
 * through debouncing click listeners. Every text change of the firm description is forwarded. Each
 * view is looked up as required, so binding fails if the layout lacks one of these ids.
 */
package com.pribedor.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class FirmActivity$$ViewBinder<T extends FirmActivity> extends BookmarkedActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.continue_reading_title, "method 'onContinueReadingClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContinueReadingClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.firm_assets_show_more, "method 'onShowMoreAssetsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Unlike the continue-reading handler, this one receives the tapped view, so the handler
          // can hide the button itself.
          target.onShowMoreAssetsClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.firm_description, "method 'onFirmDescriptionChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards anything, and it passes just the new text; the before and
        // after callbacks stay empty.
        target.onFirmDescriptionChanged(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
  }

  /**
   * Only the parent's unbind runs; the listeners set here are left on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
