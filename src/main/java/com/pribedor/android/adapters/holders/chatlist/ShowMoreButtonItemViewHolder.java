/*
 * Keeps a weak reference to the show-more button's text view, found once when the holder is built,
 * so an adapter can set its title; callers must null-check get().
 */
package com.pribedor.android.adapters.holders.chatlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribedor.android.R;

import java.lang.ref.WeakReference;

public class ShowMoreButtonItemViewHolder extends RecyclerView.ViewHolder {

    public final WeakReference<TextView> title;

    public ShowMoreButtonItemViewHolder(View itemView) {
        super(itemView);
        title = new WeakReference<>((TextView) itemView.findViewById(R.id.chats_show_more_button));
    }

}
