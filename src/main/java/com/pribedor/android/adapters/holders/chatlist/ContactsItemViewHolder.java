/*
 * Resolves a contact row's avatar, name, description, invite text and status icon once at
 * construction, so an adapter binding this row reuses those lookups.
 */
package com.pribedor.android.adapters.holders.chatlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribedor.android.R;

import java.lang.ref.WeakReference;

public class ContactsItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * All references are weak, so get() may yield null; a missing id in the layout also gives a
     * null view, so binding code has to check before setting text or images.
     */
    public final WeakReference<View> root;
    public final WeakReference<ImageView> avatar;
    public final WeakReference<TextView> name;
    public final WeakReference<TextView> description;
    public final WeakReference<TextView> invite;
    public final WeakReference<ImageView> online;

    public ContactsItemViewHolder(View itemView) {
        super(itemView);
        root = new WeakReference<>(itemView);
        avatar = new WeakReference<>((ImageView) itemView.findViewById(R.id.contact_avatar));
        name = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_user_name));
        description = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_text));
        invite = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_invite_text));
        online = new WeakReference<>((ImageView) itemView.findViewById(R.id.contact_status));
    }

}
