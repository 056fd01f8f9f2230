/*
 * Lists the items mentioned in a news entry beneath a title row. Position 0 is the title and
 * positions 1..n map to items[0..n-1]. getItemViewType gives type 2 to the title, 0 to items whose
 * type equals BookmarkItem.Type.FIRM and 1 to the rest, and onBindViewHolder applies the same
 * offset to fetch the item. Nothing shows until setData supplies a list, copies it, sets the title
 * and redraws everything.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.FeedMentionedTitleViewHolder;
import com.pribedor.android.adapters.holders.FeedMentionedViewHolder;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedMentionedInNewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface IMentionedClickListener {
        void onMentionedClicked(NewsMentionedItem item);
    }

    private List<NewsMentionedItem> items;
    private IMentionedClickListener itemClickListener;
    /**
     * Passed unchanged to every mention holder as it is bound.
     */
    private int itemType;
    private String title;

    public FeedMentionedInNewsAdapter(IMentionedClickListener itemClickListener, int itemType) {
        this.itemClickListener = itemClickListener;
        this.itemType = itemType;
    }

    // View types: 0 - firm, 1 - other mention, 2 - title
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share one holder class and differ only in which bindView overload fills
        // it.
        return viewType == 2
                ? new FeedMentionedTitleViewHolder(parent)
                : new FeedMentionedViewHolder(parent, R.dimen.pref_half_margin);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        int type = getItemViewType(i);
        if (type != 2) {
            // Subtracts one for the title row, so position 3 shows items[2].
            NewsMentionedItem item = items.get(i - 1);
            FeedMentionedViewHolder mentionedViewHolder = (FeedMentionedViewHolder)holder;
            if (type == 0) {
                // Firm rows are bound without the picture URL that other mentions pass.
                mentionedViewHolder.bindView(item.getTitle(), itemType, false);
            } else {
                mentionedViewHolder.bindView(item.getTitle(), item.getPictureUrl(), itemType);
            }
            // The listener is set on every bind so the lambda captures this position's item; with
            // a null itemClickListener a tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null)
                    itemClickListener.onMentionedClicked(item);
            });
        } else {
            FeedMentionedTitleViewHolder mentionedTitleViewHolder = (FeedMentionedTitleViewHolder)holder;
            mentionedTitleViewHolder.bindView(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 returns before items is read, so the title row needs no item.
        return position == 0 ? 2 :
                items.get(position - 1).getType().equals(BookmarkItem.Type.FIRM)
                        ? 0
                        : 1;
    }

    @Override
    public int getItemCount() {
        // Before setData the list is empty; afterwards the title is always counted, so an empty
        // item list still gives 1.
        return items == null ? 0 : items.size() + 1;
    }


    public void setData(List<NewsMentionedItem> items, String title) {
        // Copied, so later changes to the caller's list do not change the rows.
        this.items = new ArrayList<>(items);
        // A title that TextUtils.isEmpty reports as empty is shown as "Related".
        this.title = TextUtils.isEmpty(title) ? "Related" : title;
        notifyDataSetChanged();
    }
}
