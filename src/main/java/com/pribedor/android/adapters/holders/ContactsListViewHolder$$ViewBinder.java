/*
 * Connects ContactsListViewHolder's fields to the views of its row: bind looks up each required
 * view by id and stores it, cast to the field's type, in the matching field; unbind sets all five
 * back to null. The overlay uses the chat_click_overlay id and, being a plain View, needs no cast.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ContactsListViewHolder$$ViewBinder<T extends com.pribedor.android.adapters.holders.ContactsListViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_invite, "field 'invite'");
    target.invite = finder.castView(view, R.id.contact_invite, "field 'invite'");
    view = finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = finder.castView(view, R.id.contact_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.contact_photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.contact_photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.contact_check, "field 'check'");
    target.check = finder.castView(view, R.id.contact_check, "field 'check'");
    view = finder.findRequiredView(source, R.id.chat_click_overlay, "field 'clickOverlay'");
    target.clickOverlay = view;
  }

  @Override
  public void unbind(T target) {
    target.invite = null;
    target.name = null;
    target.photo = null;
    target.check = null;
    target.clickOverlay = null;
  }
}
