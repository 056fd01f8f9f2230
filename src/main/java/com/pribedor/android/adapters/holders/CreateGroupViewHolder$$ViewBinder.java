/*
 * Binds and releases the three views that CreateGroupViewHolder reads. bind finds each required
 * view by id under the source and casts it into the holder's field, and unbind clears those fields
 * again.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ChatProfilesView;

public class CreateGroupViewHolder$$ViewBinder<T extends CreateGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A missing id fails inside findRequiredView, which receives the field description to report.
    // castView then narrows the found view to the field's type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.contact_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.contact_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.chat_avatar, "field 'profiles'");
    target.profiles = (ChatProfilesView) finder.castView(view, R.id.chat_avatar, "field 'profiles'");
    view = (View) finder.findRequiredView(source, R.id.contact_check, "field 'check'");
    target.check = (TextView) finder.castView(view, R.id.contact_check, "field 'check'");
  }

  @Override  
  public void unbind(T target) {
    target.name = null;
    target.profiles = null;
    target.check = null;
  }
}
