/*
 * Binds the fragment's list and progress views from the inflated layout by resource id, and clears
 * both references on unbind.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class InvestorLevelsFragment$$ViewBinder<T extends InvestorLevelsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.levels_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.levels_container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.levels_progress_bar, "field 'mProgressView'");
        target.mProgressView = finder.castView(view, R.id.levels_progress_bar, "field 'mProgressView'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the fragment's loading listener skips any late call.
        target.mContainer = null;
        target.mProgressView = null;
    }

}
