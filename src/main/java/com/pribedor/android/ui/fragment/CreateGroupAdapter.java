/*
 * Lists the chats held by a ChatsStorage as rows for choosing group members, followed by one extra
 * progress row. The constructor registers the adapter with the storage and clears every chat's
 * selection. Each bind converts the stored chat through DataWrapper with the current user's id.
 * Chosen chats are handed back to the storage.
 */
package com.pribedor.android.ui.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.CreateGroupViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.listeners.EndlessChatListener;
import com.pribedor.android.model.raw.chat.ChatItem;

import java.util.List;

public class CreateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PROGRESS_VIEW_TYPE = 1;
    private static final int CONTACT_VIEW_TYPE = 0;

    private IOnItemClick mOnItemClickListener;
    private ChatsStorage storage;

    private boolean onlyTiMembers;
    private Context mContext;

    public CreateGroupAdapter(ChatsStorage storage, IOnItemClick onItemClick,
                              boolean onlyTiMembers) {
        this.storage = storage;
        this.storage.addListener(this);
        this.onlyTiMembers = onlyTiMembers;
        mOnItemClickListener = onItemClick;

        // Clears the flag on the storage's own items, so each new adapter starts with nothing
        // selected.
        for (ChatItem item : storage.getChats()) {
            item.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The context is kept for getItem, which needs it to read the user id.
        mContext = parent.getContext();
        switch (viewType) {
            case CONTACT_VIEW_TYPE:
                holder = new CreateGroupViewHolder(parent, mOnItemClickListener, onlyTiMembers);
                break;
            // Any view type other than CONTACT_VIEW_TYPE gets the progress row.
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new ProgressViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CONTACT_VIEW_TYPE:
                ChatItem item = getItem(position);
                ((CreateGroupViewHolder) holder).bindViewHolder(item);
                break;
            default:
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                // Whether the spinner shows is decided at bind time from
                // EndlessChatListener.showLoading().
                if (EndlessChatListener.showLoading()) {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                } else {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Builds a new converted item on every bind and reads the user id from InternalStorage each
     * time.
     */
    @Nullable
    private ChatItem getItem(int position) {
        return DataWrapper.convertChatItem(storage.getChats().get(position),
                new InternalStorage(mContext).getUserId());
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 chats, positions 0 to 2 are chat rows and position 3 is the progress row.
        return position < storage.getChats().size() ? CONTACT_VIEW_TYPE : PROGRESS_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing progress row, so an empty storage still shows one row.
        return storage.getChats().size() + 1;
    }

    /**
     * The adapter keeps no selection of its own; the chosen chats go to the storage.
     */
    public void addChosenContacts(List<ChatItem> selected) {
        storage.addChosenChats(selected);
    }

    public interface IOnItemClick {
        void onItemClicked(ChatItem item);

        void onCheckClicked(ChatItem item, boolean isChecked);
    }
}
