/*
 * Extends the base search binder, adding the profile row's image view to the title and subtitle it
 * already handles.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class SearchProfileViewHolder$$ViewBinder<T extends SearchProfileViewHolder> extends SearchBaseItemViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds title and subtitle first, so after this call the holder has all three
    // fields set.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The image is cleared after the superclass nulls the text fields.
    target.image = null;
  }
}
