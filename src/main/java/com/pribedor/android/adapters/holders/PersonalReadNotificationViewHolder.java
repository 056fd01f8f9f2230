/*
 * Read-state version of the personal notification row. It uses the same layout and text but
 * replaces the unread background with search_item_selector, once after construction and again
 * after every bind, since the parent's bind re-applies the unread one.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.model.Notification;

public class PersonalReadNotificationViewHolder extends PersonalNotificationViewHolder {

    public PersonalReadNotificationViewHolder(ViewGroup viewGroup, View.OnClickListener itemClickLister) {
        super(viewGroup, itemClickLister);
        itemView.setOnClickListener(itemClickLister);
        itemView.setBackgroundResource(R.drawable.search_item_selector);
    }

    @Override
    public void bindView(Notification notification) {
        super.bindView(notification);
        itemView.setBackgroundResource(R.drawable.search_item_selector);
    }
}
