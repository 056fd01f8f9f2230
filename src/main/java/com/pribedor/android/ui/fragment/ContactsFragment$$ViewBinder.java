/*
 * Binds a ContactsFragment's layout views to its fields and wires the two tab buttons' clicks.
 * bind looks up each required view by id and stores it in the target's field, casting it where the
 * field's type needs that. It then attaches debounced click listeners to the two tab buttons, and
 * these forward to the fragment's click handlers. unbind clears the same five fields afterwards.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.RootViewPager;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.contacts_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'mFragmentContent'");
    target.mFragmentContent = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabs'");
    target.mTabs = view;
    // The description names both the field and the handler, so a missing view's error reports both
    // uses.
    view = finder.findRequiredView(source, R.id.contacts_btn, "field 'mContactsBtn' and method 'onContactsClick'");
    target.mContactsBtn = finder.castView(view, R.id.contacts_btn, "field 'mContactsBtn'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContactsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.network_btn, "field 'mNetworkBtn' and method 'onNetworkClick'");
    target.mNetworkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNetworkClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mFragmentContent = null;
    target.mTabs = null;
    target.mContactsBtn = null;
    target.mNetworkBtn = null;
  }
}
