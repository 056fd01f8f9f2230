/*
 * Looks up a chat row's subviews once, when the holder is built, so an adapter can fill the
 * avatar, name, text, unread count and online indicator without searching the view tree on each
 * bind.
 */
package com.pribedor.android.adapters.holders.chatlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribedor.android.R;

import java.lang.ref.WeakReference;

public class ChatsItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each view is held through a WeakReference, so callers must check get() for null before use;
     * findViewById also gives null when an id is absent from the inflated layout.
     */
    public final WeakReference<View> root;
    public final WeakReference<ImageView> avatar;
    public final WeakReference<TextView> name;
    public final WeakReference<TextView> description;
    public final WeakReference<TextView> count;
    public final WeakReference<ImageView> online;

    public ChatsItemViewHolder(View itemView) {
        super(itemView);
        root = new WeakReference<>(itemView);
        avatar = new WeakReference<>((ImageView) itemView.findViewById(R.id.contact_chat_avatar));
        name = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_chat_user_name));
        description = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_chat_text));
        count = new WeakReference<>((TextView) itemView.findViewById(R.id.contact_chat_unread_count));
        online = new WeakReference<>((ImageView) itemView.findViewById(R.id.contact_chat_online_status));
    }
}
