/*
 * Binds WebGlobalActivity's views by resource id. For each view, bind looks it up in the source,
 * casts it into the matching field and, for the backward and forward buttons, adds click listeners
 * that call onBackfard and onForward. unbind sets every one of those fields back to null, so the
 * activity no longer holds the views.
 */
package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

// Generated code from Butter Knife. Do not modify!
public class WebGlobalActivity$$ViewBinder<T extends com.pribedor.android.ui.activity.WebGlobalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing and uses the description string in its error
    // message.
    view = finder.findRequiredView(source, R.id.web_container, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_container, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.web_progress_bar, "field 'mWebProgressBar'");
    target.mWebProgressBar = finder.castView(view, R.id.web_progress_bar, "field 'mWebProgressBar'");
    view = finder.findRequiredView(source, R.id.backward, "field 'backward' and method 'onBackfard'");
    target.backward = finder.castView(view, R.id.backward, "field 'backward'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap moves one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackfard();
      }
    });
    view = finder.findRequiredView(source, R.id.forward, "field 'forward' and method 'onForward'");
    target.forward = finder.castView(view, R.id.forward, "field 'forward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForward();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    // Assigned without a cast because the field is a plain View.
    target.navigationBar = view;
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mWebProgressBar = null;
    target.backward = null;
    target.forward = null;
    target.navigationBar = null;
  }
}
