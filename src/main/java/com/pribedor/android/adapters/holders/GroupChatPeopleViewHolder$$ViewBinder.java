/*
 * Binds the photo, name and delete icon of a group chat member row. findRequiredView fails with
 * the quoted field description when the layout lacks an id, so the i_group_chat_people layout must
 * provide all three. unbind sets the three fields back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class GroupChatPeopleViewHolder$$ViewBinder<T extends GroupChatPeopleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_photo, "field 'contactPhoto'");
    target.contactPhoto = finder.castView(view, R.id.contact_photo, "field 'contactPhoto'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'contactName'");
    target.contactName = finder.castView(view, R.id.contact_name, "field 'contactName'");
    view = finder.findRequiredView(source, R.id.delete_contact, "field 'deleteContact'");
    target.deleteContact = finder.castView(view, R.id.delete_contact, "field 'deleteContact'");
  }

  @Override public void unbind(T target) {
    target.contactPhoto = null;
    target.contactName = null;
    target.deleteContact = null;
  }
}
