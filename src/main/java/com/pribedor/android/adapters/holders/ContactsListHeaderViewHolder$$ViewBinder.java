/*
 * Connects ContactsListHeaderViewHolder's header field to the row's contact_header TextView in
 * bind, looked up as a required view, and sets it back to null in unbind, so the holder keeps no
 * view after unbinding.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ContactsListHeaderViewHolder$$ViewBinder<T extends com.pribedor.android.adapters.holders.ContactsListHeaderViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_header, "field 'header'");
    target.header = finder.castView(view, R.id.contact_header, "field 'header'");
  }

  @Override
  public void unbind(T target) {
    target.header = null;
  }
}
