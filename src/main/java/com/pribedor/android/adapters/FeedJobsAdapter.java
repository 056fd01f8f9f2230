/*
 * Shows the job entries of a feed item in a list that can collapse behind a "show more" row.
 * FeedExpandableAdapter supplies mJobs, mExpandListener and the view type for each position. View
 * type 0 becomes a job row wired to the expand, feed-action and mention listeners, and any other
 * type becomes the show-more row.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FeedExpandableAdapter;
import com.pribedor.android.adapters.holders.FeedJobViewHolder;
import com.pribedor.android.adapters.holders.FeedShowMoreViewHolder;
import com.pribedor.android.adapters.items.FeedJobsItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;

public class FeedJobsAdapter extends FeedExpandableAdapter<ISimpleFeedItem, FeedJobsItem> {

    /**
     * Package-private; this and the mention listener are handed to every job holder created.
     */
    FeedAdapter.OnFeedActionListener feedActionListener;
    FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;

    public FeedJobsAdapter(FeedJobsItem jobsItem, View.OnClickListener clickListener, boolean expanded,
                           FeedAdapter.OnFeedActionListener feedActionListener, FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        super(jobsItem, clickListener, expanded);
        this.feedActionListener = feedActionListener;
        this.mentionedClickListener = mentionedClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 yields a show-more holder, so the base class decides where it
        // appears.
        return viewType == 0
                ? new FeedJobViewHolder(parent, mExpandListener, feedActionListener, mentionedClickListener)
                : new FeedShowMoreViewHolder(parent, mExpandListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken again from the position, so these casts rely on it matching the type
        // the holder was created for.
        if (getItemViewType(position) == 0) {
            FeedJobViewHolder jobViewHolder = (FeedJobViewHolder)holder;
            jobViewHolder.bindViewHolder(mJobs.get(position));
        } else {
            FeedShowMoreViewHolder showMoreViewHolder = (FeedShowMoreViewHolder)holder;
            // The show-more row receives mJobs.size() - 3, so 7 jobs give 4.
            showMoreViewHolder.bindViewHolder(mJobs.size() - 3);
        }
    }
}
