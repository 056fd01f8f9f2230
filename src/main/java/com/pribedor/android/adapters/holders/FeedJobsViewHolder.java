/*
 * Shows a titled group of jobs as a nested list. Each bind creates a new FeedJobsAdapter for the
 * group, passing this holder as its click listener along with the expanded flag stored on the
 * item. Because the flag is stored on the item, expansion survives holder recycling. A tap on a
 * child row either reports the job at that position or, on the expand row, marks the group
 * expanded and expands the adapter.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedJobsAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.decorators.MarginItemDecorator;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedJobsItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.LogUtil;

/**
 * Holder to show list of jobs
 */
public class FeedJobsViewHolder extends FeedViewHolder implements View.OnClickListener {

    protected int mTitleIdRes = 0;
    FeedAdapter.OnFeedActionListener feedActionListener;
    private RecyclerView mRecycler;
    private FeedJobsAdapter mAdapter;
    private FeedAdapter.IOnItemClick mItemClickListener;
    private FeedJobsItem mItem;
    private TextView titleTextView;
    FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;

    public FeedJobsViewHolder(ViewGroup container,
                              FeedAdapter.IOnItemClick itemClickListener,
                              FeedAdapter.OnFeedActionListener feedActionListener,
                              FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        super(container, R.layout.i_feed_jobs);

        mTitleIdRes = R.string.new_jobs_format;
        this.feedActionListener = feedActionListener;
        mItemClickListener = itemClickListener;
        this.mentionedClickListener = mentionedClickListener;

        mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        titleTextView = (TextView) itemView.findViewById(R.id.group_title);
        mRecycler.setHasFixedSize(false);
        // No item animator, so expanding redraws the rows without change animations.
        mRecycler.setItemAnimator(null);
        // Adds a dp4 margin to each row of the nested list.
        mRecycler.addItemDecoration(new MarginItemDecorator(itemView.getResources()
                                                                    .getDimensionPixelSize(
                                                                            R.dimen.dp4)));
    }

    @Override
    public void bindViewHolder(FeedItem feedItem,
                               @Nullable DisplayImageOptions displayImageOptions,
                               int position) {
        // The header always shows the jobs string in upper case, whatever the group holds.
        titleTextView.setText(itemView.getResources().getString(R.string.jobs).toUpperCase());
        // Unchecked cast: anything other than a FeedJobsItem throws ClassCastException here.
        mItem = (FeedJobsItem) feedItem;
        // A new adapter drops any expansion state the previous adapter had, so the state is read
        // back from the item.
        mRecycler.setAdapter(mAdapter = new FeedJobsAdapter(mItem,
                                                            this,
                                                            mItem.isExpanded(),
                                                            feedActionListener,
                                                            mentionedClickListener));
    }

    public void removeItem(int position) {
        // Notifies only; the adapter's job list itself is not changed here.
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View v) {
        // Position of the tapped view in the nested list. View type 0 marks a job row; any other
        // type is the expand row.
        int pos = mRecycler.getChildLayoutPosition(v);
        LogUtil.d(getClass(), "Position : " + pos);
        if (mAdapter.getItemViewType(pos) == 0) {
            mItemClickListener.onItemClicked(FeedItem.Type.JOB, (ISimpleFeedItem) mAdapter.getJobs().get(pos));
        } else {
            // Saved on the item first, so a later rebind creates its adapter already expanded.
            mItem.setExpanded(true);
            mAdapter.expandFromPosition(pos);
        }
    }
}
