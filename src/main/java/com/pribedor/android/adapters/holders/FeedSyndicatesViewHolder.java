/*
 * Hosts a horizontal list of syndicate cards inside one feed row and remembers how far the user
 * scrolled it. The scroll offset is stored on the bound FeedSyndicatesItem whenever scrolling
 * stops and whenever a card is clicked. On rebind, that offset decides whether the inner adapter
 * is reattached. bindViewHolder reuses a single FeedSyndicatesAdapter across binds and
 * re-registers the scroll listener only after the bind has settled. onClick maps a clicked card
 * view to its position and reports the matching syndicate to the feed click listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedSyndicatesAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedSyndicatesItem;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

public class FeedSyndicatesViewHolder extends FeedViewHolder implements View.OnClickListener {

    private RecyclerView mRecycler;
    private String mKey = "";
    private FeedSyndicatesAdapter mAdapter;
    private FeedSyndicatesItem mItem;
    /**
     * Saves the offset only at SCROLL_STATE_IDLE, so one value is written per gesture rather than
     * one per frame. The mItem null check covers scroll events that arrive before the first bind.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //When scrolling stops, save offset.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mItem != null) {
                mItem.setOffset(mRecycler.computeHorizontalScrollOffset());
            }
        }
    };

    private FeedAdapter.IOnItemClick mItemClickListener;

    public FeedSyndicatesViewHolder(ViewGroup container, FeedAdapter.IOnItemClick clickListener) {
        super(container, R.layout.i_feed_syndicates);

        mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        // Horizontal, non-reversed layout. computeHorizontalScrollOffset is later read from this
        // layout manager.
        mRecycler.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Declares that adapter changes do not resize the inner RecyclerView, which lets it skip a
        // layout of itself when its contents change.
        mRecycler.setHasFixedSize(true);

        mItemClickListener = clickListener;
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions displayImageOptions, int position) {
        mItem = (FeedSyndicatesItem) feedItem;

        mKey = TextUtils.composeId(DataWrapper.getSyndicatesId(mItem));

        // The adapter is created on the first bind and then refilled with setNewItem. Calling
        // setAdapter again makes the RecyclerView drop its views and start from the beginning,
        // which is correct only when the new item has no saved offset.
        if (mAdapter != null) {
            mAdapter.setNewItem(mItem);
            //If scrolled - no need to setAdapter
            if (mItem.getOffset() == 0) {
                mRecycler.setAdapter(mAdapter);
            }
        } else {
            mAdapter = new FeedSyndicatesAdapter(mItem, displayImageOptions, this);
            mRecycler.setAdapter(mAdapter);
        }
        // Removing the listener first prevents it from being registered twice across rebinds. It
        // also stops scroll changes caused by the new data in this pass from being saved onto the
        // new item. post re-adds it on a later pass of the main loop.
        mRecycler.removeOnScrollListener(mScrollListener);
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                if (mItem != null) {
                    mRecycler.addOnScrollListener(mScrollListener);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        View whoClicked = v;

        // getChildLayoutPosition needs a direct child of mRecycler. A view whose params are
        // RelativeLayout params sits inside a card, so the lookup climbs one level to the card.
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            //A child view was clicked; its parent is the item view
            whoClicked = (View) v.getParent();
        }

        int pos = mRecycler.getChildLayoutPosition(whoClicked);

        LogUtil.d(getClass(), "Position : " + pos);

        // Saves the offset before handing off the click, so the row can restore it when it is next
        // bound.
        mItem.setOffset(mRecycler.computeHorizontalScrollOffset());

        // pos indexes the adapter's syndicate list directly, so it must be a valid layout position
        // of a card in mRecycler.
        mItemClickListener.onItemClicked(FeedItem.Type.SYNDICATE, (ISimpleFeedItem) mAdapter.getSyndicates().get(pos));
    }
}
