/*
 * Shows a group of job entries as a vertical inner list under a heading that states how many there
 * are. Each bind builds a new FeedSearchesAndHiresAdapter from the item and its expanded flag.
 * onClick forwards a tapped job as SNH, or for any other row type marks the item expanded and has
 * the adapter expand in place. Because the flag lives on the item, the expanded state survives
 * rebinding.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedSearchesAndHiresAdapter;
import com.pribedor.android.adapters.decorators.AdaptiveItemDecorator;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedSearchesAndHiresItem;
import com.pribedor.android.utils.LogUtil;

public class FeedSearchesAndHiresViewHolder extends FeedViewHolder implements
        View.OnClickListener {

    private RecyclerView mRecycler;
    private TextView mTitle;
    private FeedSearchesAndHiresAdapter mAdapter;
    private FeedSearchesAndHiresItem mItem;
    private FeedAdapter.IOnItemClick mOnItemClickListener;
    private FeedAdapter.OnFeedActionListener feedActionListener;

    public FeedSearchesAndHiresViewHolder(
            ViewGroup container,
            FeedAdapter.IOnItemClick clickListener,
            FeedAdapter.OnFeedActionListener feedActionListener) {
        super(container, R.layout.i_feed_searches_and_hires);
        this.feedActionListener = feedActionListener;
        mOnItemClickListener = clickListener;
        mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(
                container.getContext(),
                LinearLayoutManager.VERTICAL,
                false));
        mRecycler.setHasFixedSize(true);
        // With no item animator, expand and removal updates show without animation.
        mRecycler.setItemAnimator(null);
        mRecycler.addItemDecoration(new AdaptiveItemDecorator(mRecycler.getContext()));
        mTitle = (TextView) itemView.findViewById(R.id.group_title);
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions options, int position) {
        mItem = (FeedSearchesAndHiresItem) feedItem;
        // The item count fills the format, so a group of 7 jobs passes 7 to
        // new_searches_and_hires_format.
        mTitle.setText(mRecycler.getContext().getString(R.string.new_searches_and_hires_format,
                mItem.getItems().size()));
        mRecycler.setAdapter(mAdapter = new FeedSearchesAndHiresAdapter(mItem, this, mItem
                .isExpanded(),feedActionListener));
    }


    /**
     * Only notifies the list; the entry must already be gone from the adapter's data. mAdapter is
     * null until the first bind, so this must not be called before it.
     */
    public void removeItem(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View v) {
        int pos = mRecycler.getChildLayoutPosition(v);
        LogUtil.d(getClass(), "Position : " + pos);

        // View type 0 marks a job row, whose position indexes getJobs(); every other type is
        // treated as the expand control.
        if (mAdapter.getItemViewType(pos) == 0) {
            mOnItemClickListener.onItemClicked(FeedItem.Type.SNH, mAdapter.getJobs().get
                    (pos));
        } else {
            // The flag is set on the item first so that a later bind builds the adapter already
            // expanded.
            mItem.setExpanded(true);
            mAdapter.expandFromPosition(pos);
        }
    }
}
