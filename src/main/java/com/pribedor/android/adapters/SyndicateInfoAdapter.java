/*
 * Binds a list of SyndicateInfoItem to SyndicateInfoViewHolder rows inflated from
 * i_syndicate_info; it has no click handling.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.SyndicateInfoViewHolder;
import com.pribedor.android.adapters.items.SyndicateInfoItem;

import java.util.ArrayList;

/**
 * A syndicate's information entries, each a title with its date.
 */
public class SyndicateInfoAdapter extends RecyclerView.Adapter<SyndicateInfoViewHolder> {

    /**
     * Kept as passed; getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<SyndicateInfoItem> mItems;

    public SyndicateInfoAdapter(ArrayList<SyndicateInfoItem> items) {
        mItems = items;
    }

    @Override
    public SyndicateInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SyndicateInfoViewHolder(parent, R.layout.i_syndicate_info);
    }

    @Override
    public void onBindViewHolder(SyndicateInfoViewHolder holder, int position) {
        // Passes the position along with the item on every bind.
        holder.bindViewHolder(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
