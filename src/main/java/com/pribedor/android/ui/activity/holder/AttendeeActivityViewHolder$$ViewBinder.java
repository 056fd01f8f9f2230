/*
 * Binds an AttendeeActivityViewHolder to its layout: bind looks up eleven required views by id,
 * casts them to their field types where needed, and reads the base margin dimension in pixels;
 * unbind sets every view field back to null.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.SimpleSearchView;

public class AttendeeActivityViewHolder$$ViewBinder<T extends AttendeeActivityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field description if the id is missing, so
        // the layout must contain all eleven ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
        target.toolbarView = finder.castView(view, R.id.toolbar, "field 'toolbarView'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        target.collapsingToolbarView = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbarView'");
        target.appbarView = finder.castView(view, R.id.app_bar_layout, "field 'appbarView'");
        view = finder.findRequiredView(source, R.id.recycler_profiles, "field 'peopleRecycler'");
        target.peopleRecycler = finder.castView(view, R.id.recycler_profiles, "field 'peopleRecycler'");
        view = finder.findRequiredView(source, R.id.recycler_tags, "field 'tagsRecycler'");
        target.tagsRecycler = finder.castView(view, R.id.recycler_tags, "field 'tagsRecycler'");
        view = finder.findRequiredView(source, R.id.button_sort, "field 'sortButton'");
        target.sortButton = finder.castView(view, R.id.button_sort, "field 'sortButton'");
        view = finder.findRequiredView(source, R.id.container_tags, "field 'tagsContainer'");
        target.tagsContainer = finder.castView(view, R.id.container_tags, "field 'tagsContainer'");
        view = finder.findRequiredView(source, R.id.shadow_layout, "field 'shadowView'");
        // shadowView is a plain View field, so the found view is stored without a cast; backButton
        // below is handled the same way.
        target.shadowView = view;
        view = finder.findRequiredView(source, R.id.view_search, "field 'searchView'");
        // castView fails with the description if the view under view_search is not a
        // SimpleSearchView.
        target.searchView = finder.castView(view, R.id.view_search, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.action_up_btn, "field 'backButton'");
        target.backButton = view;
        view = finder.findRequiredView(source, R.id.edit_search_query, "field 'searchTextView'");
        target.searchTextView = finder.castView(view, R.id.edit_search_query, "field 'searchTextView'");
        // The dimension is converted to whole pixels; this int stays set after unbind, which
        // clears only view references.
        Resources res = finder.getContext(source).getResources();
        target.baseMargin = res.getDimensionPixelSize(R.dimen.base_margin);
    }

    /**
     * Once this runs, the holder's exists check returns false, since it tests
     * collapsingToolbarView.
     */
    @Override public void unbind(T target) {
        target.toolbarView = null;
        target.collapsingToolbarView = null;
        target.appbarView = null;
        target.peopleRecycler = null;
        target.tagsRecycler = null;
        target.sortButton = null;
        target.tagsContainer = null;
        target.shadowView = null;
        target.searchView = null;
        target.backButton = null;
        target.searchTextView = null;
    }
}
