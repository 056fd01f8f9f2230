/*
 * Binds RootActivity's view fields to views looked up by id in the given source, and attaches two
 * click handlers. bind finds each view as required, casts it to the field's type, and wraps clicks
 * in DebouncingOnClickListener, so the banner calls onBannerClicked and the up button calls
 * onSearchBackClick. unbind clears the fields again.
 */
package com.pribedor.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.RootViewPager;
import com.pribedor.android.ui.view.SearchView;

@SuppressWarnings("all")
public class RootActivity$$ViewBinder<T extends RootActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a text naming the field or method, which ButterKnife puts in the error it
    // raises when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (RootViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'coordinatorLayout'");
    target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinator, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.child_coordinator, "field 'childCoordinatorLayout'");
    target.childCoordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.child_coordinator, "field 'childCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (SearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'searchText'");
    target.searchText = (EditText) finder.castView(view, R.id.searchTextView, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bottomBanner' and method 'onBannerClicked'");
    // The banner field is a plain View, so it is assigned without a cast.
    target.bottomBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner_recycler, "field 'bottomRecycler'");
    target.bottomRecycler = (RecyclerView) finder.castView(view, R.id.banner_recycler, "field 'bottomRecycler'");
    // The up button is looked up only to attach its click handler. No field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_up_btn, "method 'onSearchBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity stops holding the views. The click listeners set in
    // bind stay on the views.
    target.viewPager = null;
    target.coordinatorLayout = null;
    target.childCoordinatorLayout = null;
    target.searchView = null;
    target.searchText = null;
    target.bottomBanner = null;
    target.bottomRecycler = null;
  }
}
