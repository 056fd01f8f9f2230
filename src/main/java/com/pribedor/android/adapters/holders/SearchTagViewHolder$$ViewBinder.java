/*
 * Binds the tag holder's single title view from text_title and nulls it on unbind. The lookup is
 * required, so a layout without that id fails at bind time.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SearchTagViewHolder$$ViewBinder<T extends SearchTagViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'tagTitleTextView'");
    target.tagTitleTextView = finder.castView(view, R.id.text_title, "field 'tagTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.tagTitleTextView = null;
  }
}
