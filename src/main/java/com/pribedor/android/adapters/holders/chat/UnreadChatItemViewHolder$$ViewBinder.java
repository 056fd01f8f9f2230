package com.pribedor.android.adapters.holders.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Fails on bind if the layout has no unread_chat_image view.
 */
public class UnreadChatItemViewHolder$$ViewBinder<T extends UnreadChatItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unread_chat_image, "field 'image'");
    target.image = finder.castView(view, R.id.unread_chat_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    // Clears the view reference on unbind.
    target.image = null;
  }
}
