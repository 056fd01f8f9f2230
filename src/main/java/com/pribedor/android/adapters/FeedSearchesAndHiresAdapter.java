/*
 * Shows the searches and hires of a feed item in a collapsible list built on
 * FeedExpandableAdapter, which supplies mJobs, mExpandListener and the view type for each
 * position. Type 0 rows each show one entry, and any other type becomes a show-more row.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FeedExpandableAdapter;
import com.pribedor.android.adapters.holders.FeedSearchAndHireViewHolder;
import com.pribedor.android.adapters.holders.FeedShowMoreViewHolder;
import com.pribedor.android.adapters.items.FeedSearchesAndHiresItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;

/**
 * Adapter for feed searches and hires
 */
public class FeedSearchesAndHiresAdapter extends FeedExpandableAdapter<ISimpleFeedItem, FeedSearchesAndHiresItem> {

    FeedAdapter.OnFeedActionListener feedActionListener;

    public FeedSearchesAndHiresAdapter(FeedSearchesAndHiresItem snhItem, View.OnClickListener clickListener, boolean expanded, FeedAdapter.OnFeedActionListener feedActionListener) {
        super(snhItem, clickListener, expanded);
        this.feedActionListener = feedActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Entry rows are built with all three listener arguments null and both flags true, so only
        // the show-more row gets mExpandListener.
        return viewType == 0
                ? new FeedSearchAndHireViewHolder(parent, null, null, null, true, true)
                : new FeedShowMoreViewHolder(parent, mExpandListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken again from the position, so the casts rely on it matching the type the
        // holder was created for.
        if (getItemViewType(position) == 0) {
            FeedSearchAndHireViewHolder searchAndHireViewHolder = (FeedSearchAndHireViewHolder)holder;
            searchAndHireViewHolder.bindViewHolder(mJobs.get(position));
        } else {
            FeedShowMoreViewHolder showMoreViewHolder = (FeedShowMoreViewHolder)holder;
            // The show-more row receives mJobs.size() - 3, so 5 entries give 2.
            showMoreViewHolder.bindViewHolder(mJobs.size() - 3);
        }
    }
}
