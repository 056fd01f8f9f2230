/*
 * Connects ReportActivity's views for ButterKnife. bind looks up the report text field and the
 * container in the given source and wires the report button to onClickReport through a debouncing
 * listener. unbind clears both view fields so the activity no longer holds them. The string
 * arguments name each target in lookup error messages.
 */
package com.pribedor.android.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_report, "field 'etReport'");
    target.etReport = finder.castView(view, R.id.et_report, "field 'etReport'");
    view = finder.findRequiredView(source, R.id.report_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.btn_report, "method 'onClickReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickReport();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etReport = null;
    target.container = null;
  }
}
