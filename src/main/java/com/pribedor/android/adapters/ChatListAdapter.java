/*
 * Lists chats from a shared ChatsStorage, followed by a progress row whose visibility follows
 * EndlessChatListener.showLoading(). Row count and view types are read from the storage on every
 * call, so they track its current contents. Each bind converts the raw chat with
 * DataWrapper.convertChatItem, using the current user id. getItem needs the context captured in
 * onCreateViewHolder, so binding relies on a holder having been created first.
 */
package com.pribedor.android.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.ChatListViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.listeners.EndlessChatListener;
import com.pribedor.android.model.raw.chat.ChatItem;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for chat rows; view type 0 marks the progress row.
     */
    private  final int VIEW_ITEM = 1;

    private IOnItemClick mOnItemClick;
    private ChatsStorage chatsStorage;
    private Context mContext;

    public ChatListAdapter(IOnItemClick onItemClick, ChatsStorage chatsStorage) {
        this.mOnItemClick = onItemClick;
        this.chatsStorage = chatsStorage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Kept for getItem, which builds an InternalStorage from it to read the user id.
        mContext = parent.getContext();

        if (viewType == VIEW_ITEM) {
            holder = new ChatListViewHolder(parent, mOnItemClick);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_ITEM) {
            ((ChatListViewHolder)holder).bindViewHolder(getItem(position));
        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
            if (EndlessChatListener.showLoading()) {
                ((ProgressViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ProgressViewHolder)holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last chat are the progress row: with 3 chats, positions 0 to 2 are
        // chats and position 3 is progress.
        return chatsStorage.getChats().size() > position ? VIEW_ITEM : 0;
    }

    @Override
    public int getItemCount() {
        // The progress row is always counted, so it appears even when there are no chats.
        return chatsStorage.getChats().size() + 1;
    }

    public interface IOnItemClick {
        void onChatItemClicked(ChatItem item);
    }

    @Nullable
    private ChatItem getItem(int position) {
        // A new InternalStorage is created on each bind to look up the user id for the conversion.
        return DataWrapper.convertChatItem(chatsStorage.getChats().get(position), new InternalStorage(mContext).getUserId());
    }

}
