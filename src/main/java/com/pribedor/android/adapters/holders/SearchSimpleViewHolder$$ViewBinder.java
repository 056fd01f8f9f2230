/*
 * Extends the base search binder with the simple row's image view, so the holder gets title,
 * subtitle and image bound together and cleared together.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SearchSimpleViewHolder$$ViewBinder<T extends SearchSimpleViewHolder> extends SearchBaseItemViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binding order matters only in that the superclass fills the text fields before the image
    // field is added.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image = null;
  }
}
