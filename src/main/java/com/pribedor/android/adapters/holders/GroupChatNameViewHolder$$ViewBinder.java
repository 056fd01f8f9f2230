/*
 * Binds the group name input and the add-person button. findRequiredView fails with the quoted
 * field description when an id is absent, so the i_group_chat_edit_name layout must contain both
 * views. unbind sets the two fields back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class GroupChatNameViewHolder$$ViewBinder<T extends GroupChatNameViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_chat_name_et, "field 'groupNameInput'");
    target.groupNameInput = finder.castView(view, R.id.group_chat_name_et, "field 'groupNameInput'");
    view = finder.findRequiredView(source, R.id.add_person_btn, "field 'addPersonBtn'");
    target.addPersonBtn = finder.castView(view, R.id.add_person_btn, "field 'addPersonBtn'");
  }

  @Override public void unbind(T target) {
    target.groupNameInput = null;
    target.addPersonBtn = null;
  }
}
