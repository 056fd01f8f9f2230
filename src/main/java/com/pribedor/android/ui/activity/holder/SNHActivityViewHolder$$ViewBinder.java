/*
 * Extends the job holder's binder. bind first runs the parent binding for the inherited view
 * fields, then reads one pixel dimension and one string from the source's resources into the two
 * added fields. unbind only delegates, since neither added field is a view.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.pribedor.android.R;

// Generated code from Butter Knife. Do not modify!
public class SNHActivityViewHolder$$ViewBinder<T extends com.pribedor.android.ui.activity.holder.SNHActivityViewHolder> extends com.pribedor.android.ui.activity.holder.JobActivityViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.baseMargin = res.getDimensionPixelSize(R.dimen.base_margin);
    target.actionbarSnhTitle = res.getString(R.string.search_and_hires);
  }

  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
