package com.pribedor.android.adapters.holders.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Binds the single title view; a missing id makes bind fail.
 */
public class TitleMessageHolder$$ViewBinder<T extends TitleMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference so the holder does not keep the view alive.
    target.title = null;
  }
}
