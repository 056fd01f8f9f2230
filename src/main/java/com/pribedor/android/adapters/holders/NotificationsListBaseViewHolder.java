package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribedor.android.model.Notification;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

/**
 * Base of the notification rows: inflates the subclass's layout and binds its views.
 */
public abstract class NotificationsListBaseViewHolder extends BaseViewHolder {

    public NotificationsListBaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public abstract void bindView(Notification notification);
}
