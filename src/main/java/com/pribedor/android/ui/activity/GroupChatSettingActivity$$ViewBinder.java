/*
 * Binds the activity's views and dimensions from the inflated source. bind looks up three required
 * views and routes the leave button's clicks through a debouncing listener to the activity's
 * onClick. It then reads three dimension resources as pixel sizes; unbind clears only the view
 * fields.
 */
package com.pribedor.android.ui.activity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class GroupChatSettingActivity$$ViewBinder<T extends GroupChatSettingActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.leave_group_chat_container, "field 'leaveGroup'");
		target.leaveGroup = finder.castView(view, R.id.leave_group_chat_container, "field 'leaveGroup'");
		view = finder.findRequiredView(source, R.id.measure_container, "field 'measureContainer'");
		target.measureContainer = finder.castView(view, R.id.measure_container, "field 'measureContainer'");
		// The leave button is not stored in a field; only its click is wired, which is why the
		// activity's onClick switches on this id.
		view = finder.findRequiredView(source, R.id.leave_group_chat_btn, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Dimensions come from the source's context resources as whole pixel sizes, later compared
		// against the measured container height.
		Resources res = finder.getContext(source).getResources();
		target.editNameHeight = res.getDimensionPixelSize(R.dimen.group_chat_settings_edit_name);
		target.chatItemHeight = res.getDimensionPixelSize(R.dimen.group_chat_item_size);
		target.leaveButtonHeight = res.getDimensionPixelSize(R.dimen.group_chat_settings_leave_height);
	}

	/**
	 * The dimension ints are left as they were; only view references are released.
	 */
	@Override public void unbind(T target) {
		target.recyclerView = null;
		target.leaveGroup = null;
		target.measureContainer = null;
	}
}
