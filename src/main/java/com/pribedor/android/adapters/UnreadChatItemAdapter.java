/*
 * Binds the unread-chat list to avatar holders. Every avatar does the same thing on a tap, so the
 * click is set once in onCreateViewHolder instead of on each bind.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.chat.UnreadChatItemViewHolder;
import com.pribedor.android.model.raw.chat.UnreadChatItem;
import com.pribedor.android.ui.callback.Callback;

import java.util.ArrayList;

/**
 * Avatars of the chats with unread messages, shown in the banner above the bottom bar. Tapping one
 * is a tap on the banner: the listener gets true and opens the chats tab.
 */
public class UnreadChatItemAdapter extends RecyclerView.Adapter<UnreadChatItemViewHolder> {

    /**
     * Starts empty; setUnreadChatItems keeps the caller's list and redraws every row.
     */
    private ArrayList<UnreadChatItem> mItems = new ArrayList<>();
    private Callback<Boolean> mBannerClickListener;

    public UnreadChatItemAdapter(Callback<Boolean> bannerClickListener) {
        mBannerClickListener = bannerClickListener;
    }

    public void setUnreadChatItems(ArrayList<UnreadChatItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public UnreadChatItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UnreadChatItemViewHolder holder = new UnreadChatItemViewHolder(parent);
        // Does not depend on the bound chat, so recycling a holder needs no new listener. The
        // constructor's callback is called unchecked and must be non-null.
        holder.itemView.setOnClickListener(v -> mBannerClickListener.success(true));
        return holder;
    }

    @Override
    public void onBindViewHolder(UnreadChatItemViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
