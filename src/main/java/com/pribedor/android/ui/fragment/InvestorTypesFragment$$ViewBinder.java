/*
 * Looks up the fragment's types list and progress bar by id in the inflated layout, casts each to
 * its field type, and clears both on unbind.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class InvestorTypesFragment$$ViewBinder<T extends InvestorTypesFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.types_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.types_container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.types_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.types_progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Once these are cleared, the loading listener's null check turns late calls into no-ops.
        target.mContainer = null;
        target.mProgressBar = null;
    }

}
