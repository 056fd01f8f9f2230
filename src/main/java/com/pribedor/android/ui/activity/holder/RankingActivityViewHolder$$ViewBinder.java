/*
 * Fills the view fields of a RankingActivityViewHolder from a layout source and clears them on
 * unbind. Each id is looked up with findRequiredView, which throws with the field name when the id
 * is missing. Fields typed View are assigned as found, and the rest pass through castView, which
 * throws when the widget type does not match the field.
 */
package com.pribedor.android.ui.activity.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

// Generated code from Butter Knife. Do not modify!
public class RankingActivityViewHolder$$ViewBinder<T extends com.pribedor.android.ui.activity.holder.RankingActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first missing id with an exception, so the fields after it in this order
   * remain null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    // contentLayout, shadow and circularProgress are plain View fields, so they accept any widget
    // without a cast.
    target.contentLayout = view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.app_bar_layout, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.ranking_image, "field 'rankingImage'");
    target.rankingImage = finder.castView(view, R.id.ranking_image, "field 'rankingImage'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.bannerLayout = view;
    view = finder.findRequiredView(source, R.id.shadow_layout, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'circularProgress'");
    target.circularProgress = view;
    view = finder.findRequiredView(source, R.id.chat_it, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat_it, "field 'chat'");
    view = finder.findRequiredView(source, R.id.rannking_scroll_content, "field 'rankingScrollContent'");
    target.rankingScrollContent = finder.castView(view, R.id.rannking_scroll_content, "field 'rankingScrollContent'");
  }

  /**
   * Clearing recyclerView here is what makes the holder's exists() report false after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.collapsingToolbar = null;
    target.contentLayout = null;
    target.appbar = null;
    target.rankingImage = null;
    target.bannerLayout = null;
    target.shadow = null;
    target.circularProgress = null;
    target.chat = null;
    target.rankingScrollContent = null;
  }
}
