/*
 * Hosts a horizontally scrolling row of notification cards inside the feed and keeps its scroll
 * offset on the FeedNotificationsItem across rebinding. The constructor sets a snapping horizontal
 * layout manager and a 400 ms add/remove animator. bindViewHolder builds a new
 * FeedNotificationsAdapter that receives this holder as the card click listener. It then restores
 * the saved offset and attaches the scroll listener, which stores the offset each time scrolling
 * stops. Card clicks store the offset as well.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedNotificationsAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNotificationsItem;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.ui.view.SlideInDownOnRemoveAnimator;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

import io.apptik.multiview.layoutmanagers.SnapperLinearLayoutManager;

public class FeedNotificationsViewHolder extends FeedViewHolder implements View.OnClickListener {

    private FeedAdapter.IOnItemClick mItemClickListener;
    private FeedAdapter.OnFeedItemChangedListener mListener;
    private FeedNotificationsAdapter mAdapter;
    private FeedNotificationsItem mItem;
    private RecyclerView mRecycler;

    /**
     * Rebuilt on every bind from the item's notification ids through TextUtils.composeId.
     */
    private String mKey = "";

    /**
     * Stores the row's horizontal offset on the bound item each time scrolling comes to rest, so a
     * later bind can scroll back to the same place.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mItem != null) {
                    mItem.setOffset(mRecycler.computeHorizontalScrollOffset());
                }
            }
        }
    };

    public FeedNotificationsViewHolder(ViewGroup parent,
                                       FeedAdapter.IOnItemClick itemClickListener,
                                       FeedAdapter.OnFeedItemChangedListener listener) {
        super(parent, R.layout.i_feed_notifications);
        mListener = listener;
        this.mItemClickListener = itemClickListener;

        SlideInDownOnRemoveAnimator animator =
                new SlideInDownOnRemoveAnimator(new LinearOutSlowInInterpolator());

        // Add and remove animations each last 400 ms and use the LinearOutSlowIn curve passed to
        // the animator.
        animator.setAddDuration(400L);
        animator.setRemoveDuration(400L);

        mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);

        SnapperLinearLayoutManager linearLayoutManager =
                new SnapperLinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(true);

        mRecycler.setItemAnimator(animator);
    }

    @Override
    public void bindViewHolder(FeedItem item, @Nullable DisplayImageOptions options, int itemPosition) {
        mItem = (FeedNotificationsItem) item;
        this.mAdapter = new FeedNotificationsAdapter(mItem, mListener, this);

        mKey = TextUtils.composeId(DataWrapper.getNotificationIds(this.mItem));

        mRecycler.setAdapter(mAdapter);

        // The listener is detached before the restoring scrollBy and reattached after it inside
        // the posted runnable, so the restoring scroll runs without it. Posting lets the new
        // adapter lay out its children before the scroll is applied.
        mRecycler.removeOnScrollListener(mScrollListener);
        mRecycler.post(() -> {
            mRecycler.scrollBy(mItem.getOffset(), 0);
            mRecycler.addOnScrollListener(mScrollListener);
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked card's position is only logged. The click's real effect is saving the
        // current offset on the item.
        int pos = mRecycler.getChildLayoutPosition(v);
        LogUtil.d(getClass(), "Position : " + pos);

        mItem.setOffset(mRecycler.computeHorizontalScrollOffset());
    }
}
