/*
 * Feeds a RecyclerView with the syndicate rows of one FeedSyndicatesItem, binding each with shared
 * image options and a click listener. The last row gets its own view type so its holder can be
 * built differently. setNewItem reloads the rows and, when the new content differs from the old,
 * resets the offset on both items.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.adapters.holders.FeedSyndicateViewHolder;
import com.pribedor.android.adapters.items.FeedSyndicateItem;
import com.pribedor.android.adapters.items.FeedSyndicatesItem;

import java.util.ArrayList;

public class FeedSyndicatesAdapter extends RecyclerView.Adapter<FeedSyndicateViewHolder> {
    private FeedSyndicatesItem mItem;
    private ArrayList<FeedSyndicateItem> mSyndicateItems = new ArrayList<>();
    private DisplayImageOptions mImageOptions;
    private View.OnClickListener mItemClick;

    public FeedSyndicatesAdapter(FeedSyndicatesItem item, DisplayImageOptions imgOptions, View.OnClickListener onClickListener) {
        // The list is a copy of the item's items, so later changes to the item's list are not seen
        // until setNewItem is called.
        mItem = item;
        mSyndicateItems.addAll(item.getItems());
        mImageOptions = imgOptions;
        mItemClick = onClickListener;
    }

    @Override
    public FeedSyndicateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The boolean tells the holder it is built for the last row, matching the view type from
        // getItemViewType.
        return new FeedSyndicateViewHolder(parent, viewType == 1, mItemClick);
    }

    /**
     * The last item gets view type 1, all others view type 0.
     *
     * @param position position to query
     * @return view type of the item at position
     */
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(FeedSyndicateViewHolder holder, int position) {
        holder.bindViewHolder(mSyndicateItems.get(position), mImageOptions);
    }

    @Override
    public int getItemCount() {
        return mSyndicateItems.size();
    }

    /**
     * Returns the adapter's own list, so changing it changes what later binds show.
     */
    public ArrayList<FeedSyndicateItem> getSyndicates() {
        return mSyndicateItems;
    }

    public void setNewItem(FeedSyndicatesItem item) {
        // If either item is null, the rows stay as they were; only mItem is replaced and the view
        // refreshed.
        if (item != null && mItem != null) {
            mSyndicateItems.clear();
            mSyndicateItems.addAll(item.getItems());

            // Offsets reset only when both lists have rows and they differ in size or first id.
            // For example, old 5 rows starting with id a and new 5 rows starting with id b resets
            // both, while an empty list on either side leaves them alone.
            if (!item.getItems().isEmpty() && !mItem.getItems().isEmpty() && (mItem.getItems().size() != item.getItems().size() ||
                    !mItem.getItems().get(0).getId().equals(item.getItems().get(0).getId()))) {
                mItem.setOffset(0);
                item.setOffset(0);
            }
        }

        mItem = item;
        notifyDataSetChanged();
    }
}
