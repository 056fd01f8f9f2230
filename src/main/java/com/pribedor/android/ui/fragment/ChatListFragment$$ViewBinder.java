/*
 * Binds ChatListFragment's view fields to views found by id in the source view, and wires the
 * find-contacts button to onContactsClick. bind has to run before the fragment reads those fields.
 * unbind sets the six fields back to null but leaves the button's click listener in place.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ChatListFragment$$ViewBinder<T extends ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is missing from the layout. The quoted text
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
    // castView converts the found view to the field's declared type, such as the refresh layout or
    // the RecyclerView.
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.chat_list_container, "field 'mChatContainer'");
    target.mChatContainer = finder.castView(view, R.id.chat_list_container, "field 'mChatContainer'");
    view = finder.findRequiredView(source, R.id.no_contacts_layout, "field 'mNoContactsView'");
    target.mNoContactsView = view;
    view = finder.findRequiredView(source, R.id.chat_container_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.chat_screen_container, "field 'mChatScreenContainer'");
    target.mChatScreenContainer = view;
    view = finder.findRequiredView(source, R.id.chats_search_placeholder, "field 'mChatNoResultsContainer'");
    target.mChatNoResultsContainer = view;
    view = finder.findRequiredView(source, R.id.find_contacts_btn, "method 'onContactsClick'");
    // A debouncing listener ignores a quick repeat tap, so one tap calls onContactsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onContactsClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the fragment's own null checks and validateViews stop it from touching
    // views of a destroyed layout.
    target.mSwipeRefresh = null;
    target.mChatContainer = null;
    target.mNoContactsView = null;
    target.mDivider = null;
    target.mChatScreenContainer = null;
    target.mChatNoResultsContainer = null;
  }
}
