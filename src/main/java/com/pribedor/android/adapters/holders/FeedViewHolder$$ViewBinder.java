/*
 * Binds the title, subtitle and thumbnail fields of a FeedViewHolder and clears them again. Each
 * lookup uses findOptionalView, which yields null when the layout lacks the id, so the matching
 * field stays null instead of failing. This is why the fields are marked @Nullable. unbind sets
 * all three fields back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class FeedViewHolder$$ViewBinder<T extends FeedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.text_title, null);
    target.titleView = finder.castView(view, R.id.text_title, "field 'titleView'");
    view = finder.findOptionalView(source, R.id.text_subtitle, null);
    target.subtitleView = finder.castView(view, R.id.text_subtitle, "field 'subtitleView'");
    view = finder.findOptionalView(source, R.id.image_thumbnail, null);
    target.thumbnailImageView = finder.castView(view, R.id.image_thumbnail, "field 'thumbnailImageView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.subtitleView = null;
    target.thumbnailImageView = null;
  }
}
