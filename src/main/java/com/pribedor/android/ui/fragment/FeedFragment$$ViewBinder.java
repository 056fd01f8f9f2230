/*
 * Connects the feed fragment's layout to its fields and click handlers. bind finds each required
 * view by id in the source, casts the swipe layout and the list to their field types, and stores
 * the placeholders and bubbles as plain views. It also puts debounced click listeners on both
 * bubbles and both retry buttons, and each listener calls the matching fragment method. unbind
 * nulls the six view fields, while the listeners stay attached to their views.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the member in that failure.
    view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_to_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.connection_placeholder, "field 'mConnectionPlaceholder'");
    // The placeholders and bubbles are declared as View, so no cast is needed.
    target.mConnectionPlaceholder = view;
    view = finder.findRequiredView(source, R.id.wrong_placeholder, "field 'mWrongPlaceholder'");
    target.mWrongPlaceholder = view;
    view = finder.findRequiredView(source, R.id.notice_bubble, "field 'mNoticeBubble' and method 'onNoticeBubbleClicked'");
    target.mNoticeBubble = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one tap reaches
    // onNoticeBubbleClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNoticeBubbleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notice_update_bubble, "field 'mUpdateBubble' and method 'onUpdateBubbleClicked'");
    target.mUpdateBubble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUpdateBubbleClicked();
      }
    });
    // The two retry buttons are not stored in fields; only their listeners tie them to the target.
    view = finder.findRequiredView(source, R.id.wrong_retry, "method 'onWrongRetryClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWrongRetryClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.retry, "method 'onConnectionRetryClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectionRetryClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The listeners set in bind keep their reference to the
    // target until the views themselves are released.
    target.mSwipeRefresh = null;
    target.mRecycler = null;
    target.mConnectionPlaceholder = null;
    target.mWrongPlaceholder = null;
    target.mNoticeBubble = null;
    target.mUpdateBubble = null;
  }
}
