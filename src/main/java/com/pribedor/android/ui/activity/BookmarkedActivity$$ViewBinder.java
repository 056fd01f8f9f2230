package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

// Generated code from Butter Knife. Do not modify!
public class BookmarkedActivity$$ViewBinder<T extends com.pribedor.android.ui.activity.BookmarkedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_it, "field 'chatView' and method 'onChatClicked'");
    target.chatView = finder.castView(view, R.id.chat_it, "field 'chatView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.chatView = null;
  }
}
