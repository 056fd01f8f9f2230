/*
 * Binds InvestorInterestsFragment's four @Bind views by id from the source and clears them again
 * in unbind. findRequiredView takes a field description for its failure message. The RecyclerView
 * and the CircularProgressView go through castView to reach their declared types, while the
 * progress container and the progress drawable are kept as plain View fields.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;

public class InvestorInterestsFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.InvestorInterestsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interests_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.interests_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.interests_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.interests_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    // The container's width is what InvestorInterestsFragment.updateProgress uses as the full
    // width of the drawable.
    target.mProgressContainer = view;
    view = finder.findRequiredView(source, R.id.progress_drawable, "field 'mProgressDrawable'");
    target.mProgressDrawable = view;
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
    target.mProgressBar = null;
    target.mProgressContainer = null;
    target.mProgressDrawable = null;
  }
}
