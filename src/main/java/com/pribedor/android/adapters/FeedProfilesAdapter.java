/*
 * Shows a feed item's profiles in a list whose final row uses its own view type. Both constructors
 * copy the profiles into mProfiles, but the list constructor leaves mItem and mClickListener null.
 * setNewItem swaps in a new item's profiles and resets the offsets of the old and new items when
 * the two lists differ.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.adapters.holders.FeedProfileViewHolder;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.adapters.items.FeedProfilesItem;

import java.util.ArrayList;

public class FeedProfilesAdapter extends RecyclerView.Adapter<FeedProfileViewHolder> {

    private ArrayList<FeedProfileItem> mProfiles = new ArrayList<>();
    private FeedProfilesItem mItem;
    private View.OnClickListener mClickListener;

    /**
     * Constructor for adapter with ArrayList;
     */
    public FeedProfilesAdapter(ArrayList<FeedProfileItem> items, DisplayImageOptions options) {
        mProfiles.addAll(items);
    }

    /**
     * Constructor for adapter
     */
    public FeedProfilesAdapter(FeedProfilesItem item, View.OnClickListener listener) {
        mItem = item;
        mProfiles.addAll(item.getItems());
        mClickListener = listener;
    }

    @Override
    public FeedProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder for the last row is created with the flag set to true.
        return new FeedProfileViewHolder(parent, viewType == 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With a single profile, position 0 is also the last and gets type 1.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(FeedProfileViewHolder holder, int position) {
        // mClickListener is null when the list constructor built this adapter.
        holder.bindViewHolder(mProfiles.get(position), mClickListener);
    }

    @Override
    public int getItemCount() {
        return mProfiles.size();
    }

    /**
     * Get profiles in adapter
     */
    public ArrayList<FeedProfileItem> getProfiles() {
        return mProfiles;
    }

    public void setNewItem(FeedProfilesItem item) {
        // Contents are replaced only when both items are non-null; otherwise only mItem is swapped
        // before the redraw.
        if (item != null && mItem != null) {
            mProfiles.clear();
            mProfiles.addAll(item.getItems());
            // Compares the old item's list with the new one before mItem is replaced: old [a,b]
            // and new [a,b] keep their offsets, while new [c,b] or [a] resets both to 0.
            if (!item.getItems().isEmpty() && !mItem.getItems().isEmpty() &&
                    (mItem.getItems().size() != item.getItems().size() || !mItem.getItems().get(0).getId().equals(item.getItems().get(0).getId()))) {
                mItem.setOffset(0);
                item.setOffset(0);
            }
        }
        mItem = item;
        notifyDataSetChanged();
    }
}
