/*
 * Shows a titled, horizontally scrolled strip of profiles inside a feed row and reports a tapped
 * profile to the feed's click listener. bindViewHolder stores the FeedProfilesItem, sets the
 * title, and reuses or creates the strip's adapter. The scroll listener and onClick both write the
 * strip's horizontal scroll offset back into that item. The next bind reads that saved offset to
 * decide whether the adapter is attached again.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedProfilesAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedProfilesItem;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

public class FeedProfilesViewHolder extends FeedViewHolder implements View.OnClickListener {
    private RecyclerView recycler;
    private FeedProfilesAdapter adapter;
    private TextView titleTextView;
    /**
     * Set by bindViewHolder; until then the scroll listener skips saving the offset.
     */
    FeedProfilesItem item;
    FeedAdapter.IOnItemClick itemClickListener;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the offset where scrolling has settled is saved, once per drag or fling rather
            // than on every scrolled frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (item != null) {
                    item.setOffset(recycler.computeHorizontalScrollOffset());
                }
            }
        }
    };

    public FeedProfilesViewHolder(ViewGroup container, FeedAdapter.IOnItemClick mOnItemClickListener) {
        super(container, R.layout.i_feed_profiles);
        recycler = (RecyclerView) itemView.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        // Keeps this inner strip out of nested scrolling with the enclosing feed list.
        recycler.setNestedScrollingEnabled(false);
        titleTextView = (TextView) itemView.findViewById(R.id.group_title);
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions options, int position) {
        item = (FeedProfilesItem) feedItem;
        // A title such as "Colleagues" is shown as "COLLEAGUES"; an empty or missing title falls
        // back to the people_you_may_know string.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleTextView.setText(item.getTitle().toUpperCase());
        } else {
            titleTextView.setText(R.string.people_you_may_know);
        }
        // An existing adapter is handed the new item, and the adapter is set again only when the
        // saved offset is zero. Setting the adapter lays the strip out afresh from its first
        // position, so with a non-zero offset the current views are left alone.
        if (adapter != null) {
            adapter.setNewItem(item);
            if (item.getOffset() == 0)
                recycler.setAdapter(adapter);
        } else {
            // The holder itself is passed in; it implements View.OnClickListener.
            adapter = new FeedProfilesAdapter(item, this);
            recycler.setAdapter(adapter);
        }
        // re-attach the listener after layout so it is never registered twice
        recycler.removeOnScrollListener(scrollListener);
        recycler.post(new Runnable() {
            @Override
            public void run() {
                recycler.addOnScrollListener(scrollListener);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A child whose layout params are FrameLayout.LayoutParams sits inside a FrameLayout, so
        // its parent is used to look up the row position in the strip.
        View viewParent = view;
        if (viewParent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            viewParent = (View) view.getParent();
        }
        int pos = recycler.getChildLayoutPosition(viewParent);
        LogUtil.d(getClass(), "Position : " + pos);
        // The offset is saved before handing off, so the strip can resume where it was when this
        // item is bound again.
        item.setOffset(recycler.computeHorizontalScrollOffset());
        // pos indexes the adapter's profile list directly.
        itemClickListener.onItemClicked(FeedItem.Type.PROFILE, adapter.getProfiles().get(pos));
    }
}
