/*
 * Butter Knife binder that finds the title and since TextViews in the source view and assigns them
 * to the header holder's fields. unbind nulls both fields so the holder no longer keeps references
 * to the views.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class RankingDetailsHeaderViewHolder$$ViewBinder<T extends RankingDetailsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title'");
    target.title = finder.castView(view, R.id.title_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.since_txt, "field 'since'");
    target.since = finder.castView(view, R.id.since_txt, "field 'since'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.since = null;
  }
}
