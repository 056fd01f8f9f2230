/*
 * Copies the notification list and its refresh layout out of an inflated view tree into the
 * fragment's fields. Unbinding sets both fields back to null.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so both ids have to exist in the view tree being bound. The
        // quoted text names the target field for the library's error reporting.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler'");
        target.recycler = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    }

    /**
     * Releases both view references. Any fragment code that runs after this point and touches them
     * would meet null.
     */
    @Override public void unbind(T target) {
        target.recycler = null;
        target.swipeRefreshLayout = null;
    }
}
