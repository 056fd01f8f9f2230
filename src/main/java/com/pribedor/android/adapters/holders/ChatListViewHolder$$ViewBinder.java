/*
 * Connects ChatListViewHolder's annotated fields to the views of its row. bind looks up each
 * required view by id and stores it, cast to the field's type, in the matching field; unbind sets
 * every field back to null. bind must run before the holder touches any of these views.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ChatListViewHolder$$ViewBinder<T extends com.pribedor.android.adapters.holders.ChatListViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; the description string names the field in the error
    // Butter Knife reports when a required view is missing from the row.
    View view;
    view = finder.findRequiredView(source, R.id.chat_avatar, "field 'profilesView'");
    target.profilesView = finder.castView(view, R.id.chat_avatar, "field 'profilesView'");
    view = finder.findRequiredView(source, R.id.chat_last_time, "field 'time'");
    target.time = finder.castView(view, R.id.chat_last_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.chat_title, "field 'title'");
    target.title = finder.castView(view, R.id.chat_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.chat_unread_messages_count, "field 'messagesCount'");
    target.messagesCount = finder.castView(view, R.id.chat_unread_messages_count, "field 'messagesCount'");
    view = finder.findRequiredView(source, R.id.chat_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.chat_subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.chat_presence, "field 'presence'");
    target.presence = finder.castView(view, R.id.chat_presence, "field 'presence'");
    // content and clickOverlay are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.chat_click_overlay, "field 'clickOverlay'");
    target.clickOverlay = view;
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the holder stop holding on to the row's views after unbinding.
    target.profilesView = null;
    target.time = null;
    target.title = null;
    target.messagesCount = null;
    target.subtitle = null;
    target.presence = null;
    target.content = null;
    target.clickOverlay = null;
  }
}
