/*
 * Binds the category holder's title view (text_title) and its "all" label (text_all), and nulls
 * both on unbind. Both ids are required, so an inflated layout without either one fails at bind
 * time rather than later with a null field.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SearchCategoryViewHolder$$ViewBinder<T extends SearchCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Here the required-view lookup is paired with castView, which converts the found view to the
    // field's TextView type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'categoryTitleTextView'");
    target.categoryTitleTextView = finder.castView(view, R.id.text_title, "field 'categoryTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_all, "field 'categoryAllTextView'");
    target.categoryAllTextView = finder.castView(view, R.id.text_all, "field 'categoryAllTextView'");
  }

  @Override public void unbind(T target) {
    target.categoryTitleTextView = null;
    target.categoryAllTextView = null;
  }
}
