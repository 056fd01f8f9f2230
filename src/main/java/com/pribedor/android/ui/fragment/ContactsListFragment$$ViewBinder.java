/*
 * Binds three views of the contacts fragment by resource id and fills its matching fields. The
 * refresh layout and the list are cast to their concrete types, and the placeholder stays a plain
 * View. unbind nulls the same three fields.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

public class ContactsListFragment$$ViewBinder<T extends ContactsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent, and the quoted field description
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = (SwipyRefreshLayout) finder.castView(view, R.id.swipe_to_refresh, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.contacts_container, "field 'mContainer'");
    target.mContainer = (RecyclerView) finder.castView(view, R.id.contacts_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.contacts_search_placeholder, "field 'mContactsNoResultPlaceholder'");
    // The placeholder is kept as a plain View, so it needs no cast.
    target.mContactsNoResultPlaceholder = view;
  }

  /**
   * After this runs, the fragment's null checks in validateViews, loadContacts and the callback
   * treat the views as gone.
   */
  @Override public void unbind(T target) {
    target.mSwipyRefreshLayout = null;
    target.mContainer = null;
    target.mContactsNoResultPlaceholder = null;
  }
}
