/*
 * Binds the six views of an event row, which are the title, subtitle, background image and the
 * separate month, day and year labels. unbind nulls all six. Every lookup is required, so the
 * inflated layout must contain each id with a matching view type, or binding fails on the first
 * one missing.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SimpleEventViewHolder$$ViewBinder<T extends SimpleEventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title and subtitle ids are generic, and this binder only checks them against this event
    // layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.text_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.text_subtitle, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.text_subtitle, "field 'subtitleTextView'");
    // castView makes image_event_bg an ImageView, and the other five views TextViews.
    view = finder.findRequiredView(source, R.id.image_event_bg, "field 'bgImageView'");
    target.bgImageView = finder.castView(view, R.id.image_event_bg, "field 'bgImageView'");
    view = finder.findRequiredView(source, R.id.text_month, "field 'monthTextView'");
    target.monthTextView = finder.castView(view, R.id.text_month, "field 'monthTextView'");
    view = finder.findRequiredView(source, R.id.text_day, "field 'dayTextView'");
    target.dayTextView = finder.castView(view, R.id.text_day, "field 'dayTextView'");
    view = finder.findRequiredView(source, R.id.text_year, "field 'yearTextView'");
    target.yearTextView = finder.castView(view, R.id.text_year, "field 'yearTextView'");
  }

  /**
   * Every bound field is nulled here, so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.bgImageView = null;
    target.monthTextView = null;
    target.dayTextView = null;
    target.yearTextView = null;
  }
}
