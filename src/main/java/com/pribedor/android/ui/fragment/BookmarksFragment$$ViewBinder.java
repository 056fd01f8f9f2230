/*
 * Connects the bookmarks fragment to its layout. bind looks up each required view by id in the
 * given source, casts it to its field's type and stores it, then reads the sync distance in pixels
 * from the source's resources. unbind clears only the four view fields and leaves syncDistance as
 * it was.
 */
package com.pribedor.android.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

public class BookmarksFragment$$ViewBinder<T extends BookmarksFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is used in that
        // failure message.
        view = finder.findRequiredView(source, R.id.bookmarks_container, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.bookmarks_container, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.bookmarks_filters_container, "field 'mFiltersRecycler'");
        target.mFiltersRecycler = finder.castView(view, R.id.bookmarks_filters_container, "field 'mFiltersRecycler'");
        view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceholder'");
        // The placeholder field is a plain View, so this value needs no cast.
        target.mPlaceholder = view;

        Resources res = finder.getContext(source).getResources();
        target.syncDistance = res.getDimensionPixelSize(R.dimen.sync_distance);
    }

    @Override public void unbind(T target) {
        target.mRecycler = null;
        target.mFiltersRecycler = null;
        target.mSwipeRefresh = null;
        target.mPlaceholder = null;
    }
}
