/*
 * Shows the entities mentioned in a news item, using a firm-specific holder for FIRM items and the
 * base mention holder for all other items, and reports taps to an OnMentionClickListener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FirmMentionedViewHolder;
import com.pribedor.android.adapters.holders.MentionedViewHolder;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.NewsMentionedItem;

import java.util.ArrayList;
import java.util.List;

public class NewsMentionedAdapter extends RecyclerView.Adapter<MentionedViewHolder> {
    /**
     * setData copies the given list into this one, so later changes to the caller's list do not
     * reach the adapter without another setData call.
     */
    private List<NewsMentionedItem> items = new ArrayList<>();
    private OnMentionClickListener itemClickListener;
    /**
     * Passed to each holder when it is created; it is true only when there are one to three items.
     */
    private boolean itemsMatchParent;

    public NewsMentionedAdapter(OnMentionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArrayList<NewsMentionedItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // The flag is recalculated before the refresh, so holders created for the new data read
        // the new value.
        calcItemWidth();
        notifyDataSetChanged();
    }

    private void calcItemWidth() {
        itemsMatchParent = items.size() > 0 && items.size() <= 3;
    }

    @Override
    public int getItemViewType(int position) {
        NewsMentionedItem item = items.get(position);
        // View type 1 makes onCreateViewHolder build a FirmMentionedViewHolder, and 0 a
        // MentionedViewHolder.
        return BookmarkItem.Type.FIRM.equals(item.getType()) ? 1 : 0;
    }

    @Override
    public MentionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ?
                new MentionedViewHolder(parent, itemsMatchParent) :
                new FirmMentionedViewHolder(parent, itemsMatchParent);
    }

    @Override
    public void onBindViewHolder(MentionedViewHolder holder, int position) {
        NewsMentionedItem item = items.get(position);

        holder.bindView(item.getPictureUrl(), item.getTitle(), item.getDescription());

        // The lambda captures the item bound at this position, so a tap reports that item.
        holder.itemView.setOnClickListener(view -> itemClickListener.onMentionClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMentionClickListener {
        void onMentionClicked(NewsMentionedItem item);
    }
}
