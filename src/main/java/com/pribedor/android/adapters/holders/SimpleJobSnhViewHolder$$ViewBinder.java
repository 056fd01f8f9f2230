/*
 * Binds the job row's title and subtitle views from text_title and text_subtitle, and nulls both
 * on unbind. Both lookups are required, so the inflated layout must provide each id as a TextView
 * or binding fails.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SimpleJobSnhViewHolder$$ViewBinder<T extends SimpleJobSnhViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.text_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.text_subtitle, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.text_subtitle, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
