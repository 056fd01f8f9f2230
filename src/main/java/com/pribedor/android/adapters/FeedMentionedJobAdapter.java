/*
 * Shows a job's mentions, with the first item as a full mention row and each later item as a
 * coloured tag, and sends every tap to one shared click listener. The list is copied once at
 * construction and is not replaced afterwards.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.FeedMentionedTagViewHolder;
import com.pribedor.android.adapters.holders.FeedMentionedViewHolder;
import com.pribedor.android.model.NewsMentionedItem;

import java.util.ArrayList;
import java.util.List;

public class FeedMentionedJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NewsMentionedItem> items;
    private View.OnClickListener itemClickListener;

    public FeedMentionedJobAdapter(List<NewsMentionedItem> items, View.OnClickListener itemClickListener) {
        // Copying the list means items must be non-null here, since new ArrayList throws on null.
        this.items = new ArrayList<>(items);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the mention holder with the base margin, and any other type gets a tag
        // holder.
        return viewType == 0
                ? new FeedMentionedViewHolder(parent, R.dimen.base_margin)
                : new FeedMentionedTagViewHolder(parent);
    }

    // The first item is shown as a mention, the rest as tags
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int type = getItemViewType(i);
        NewsMentionedItem item = items.get(i);
        // The third argument is true only when this mention is the sole item.
        if (type == 0) {
            ((FeedMentionedViewHolder)holder).bindView(item.getTitle(), 0, items.size() == 1);
        } else {
            ((FeedMentionedTagViewHolder)holder).bindView(item.getTitle(), item.getColor());
        }
        // Every row shares one listener, which receives the tapped row view and not the item.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
