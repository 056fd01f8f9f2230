/*
 * Binds the three views that CreateGroupFragment marks with @Bind, looking each one up by id in
 * the source and assigning it straight to the fragment's field. findRequiredView takes a field
 * description for its failure message, and castView converts the view to the field's declared
 * type. unbind sets all three fields back to null.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

public class CreateGroupFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.CreateGroupFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipe_to_refresh, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.contacts_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.contacts_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.contacts_search_placeholder, "field 'mContactsNoResultPlaceholder'");
    // The placeholder field is a plain View, so it is assigned without a castView call.
    target.mContactsNoResultPlaceholder = view;
  }

  @Override
  public void unbind(T target) {
    target.mSwipyRefreshLayout = null;
    target.mContainer = null;
    target.mContactsNoResultPlaceholder = null;
  }
}
