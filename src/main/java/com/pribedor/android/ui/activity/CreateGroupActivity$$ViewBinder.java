/*
 * Connects the container, search bar and search text views of the create-group layout to
 * CreateGroupActivity's fields, and routes clicks on the search back button to onSearchBackClick.
 * findRequiredView throws when an id is absent from the layout, and castView converts the found
 * view to the field's declared type. unbind later clears the same three fields.
 */
package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class CreateGroupActivity$$ViewBinder<T extends com.pribedor.android.ui.activity.CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_group_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.searchTextView, "field 'mSearchText'");
    // The back button gets only a click listener and no field, so unbind does not touch it. The
    // debouncing base class drops clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.action_up_btn, "method 'onSearchBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchBackClick();
        }
      });
  }

  /**
   * Nulls the references that bind set. The click listener installed in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.mSearchView = null;
    target.mSearchText = null;
  }
}
