/*
 * Wires an AgendaActivityViewHolder to its layout: bind looks up four required views by id, casts
 * each to its field's type and stores it, then reads two dimension resources as pixel sizes;
 * unbind clears the view fields again.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class AgendaActivityViewHolder$$ViewBinder<T extends AgendaActivityViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so
        // binding stops at the first view the layout lacks.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
        target.toolbarView = finder.castView(view, R.id.toolbar, "field 'toolbarView'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        target.collapsingToolbarView = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbarView'");
        target.appbarView = finder.castView(view, R.id.app_bar_layout, "field 'appbarView'");
        view = finder.findRequiredView(source, R.id.recycler_agenda, "field 'agendaRecycler'");
        target.agendaRecycler = finder.castView(view, R.id.recycler_agenda, "field 'agendaRecycler'");
        // Dimensions are read as whole pixel sizes from the source's resources; these ints are
        // left alone by unbind, which clears only view references.
        Resources res = finder.getContext(source).getResources();
        target.baseMargin = res.getDimensionPixelSize(R.dimen.base_margin);
        target.stickyHeaderElevation = res.getDimensionPixelSize(R.dimen.dp6);
    }

    @Override public void unbind(T target) {
        target.toolbarView = null;
        target.collapsingToolbarView = null;
        target.appbarView = null;
        target.agendaRecycler = null;
    }
}
