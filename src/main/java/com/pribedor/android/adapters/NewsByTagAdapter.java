/*
 * Feeds a RecyclerView with a paged list of feed items followed by one footer row whose progress
 * bar shows while a page is loading. Each item's view type is its FeedItem.Type ordinal, and the
 * footer uses Type.values().length, one past the last ordinal, so the create and bind methods can
 * tell the two apart. Binding a row in the second half of the list asks the ILoadMore listener for
 * another page, unless one is loading or the last page came back short. showLoading sets the flag
 * that blocks repeat requests, and addData clears it as it appends the new page.
 */
package com.pribedor.android.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.DummyNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedActionableViewHolder;
import com.pribedor.android.adapters.holders.FeedBannerViewHolder;
import com.pribedor.android.adapters.holders.FeedBigNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedEventViewHolder;
import com.pribedor.android.adapters.holders.FeedJobsViewHolder;
import com.pribedor.android.adapters.holders.FeedNotificationsViewHolder;
import com.pribedor.android.adapters.holders.FeedProfilesViewHolder;
import com.pribedor.android.adapters.holders.FeedRankingViewHolder;
import com.pribedor.android.adapters.holders.FeedSearchAndHireViewHolder;
import com.pribedor.android.adapters.holders.FeedSimpleNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedSyndicatesViewHolder;
import com.pribedor.android.adapters.holders.FeedVideoNewsViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.adapters.items.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class NewsByTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FeedAdapter.IOnItemClick itemClickListener;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionClickListener;
    private ILoadMore loadMoreListener;
    /**
     * Only real feed items are stored here; the footer row is not, which is why getItemCount adds
     * one and the footer's position equals feedItems.size().
     */
    private List<FeedItem> feedItems = new ArrayList<>();

    /**
     * Shared by every bound row: bitmaps are decoded in RGB_565 to use less memory than ARGB_8888,
     * cached in memory and on disk, and rotated by their EXIF orientation.
     */
    private final DisplayImageOptions imageOptions;
    private boolean isLoading;
    /**
     * Set by addData when a page comes back smaller than loadingLimit; once it is true,
     * onBindViewHolder stops requesting pages.
     */
    private boolean allDataLoaded;
    private int loadingLimit;
    /**
     * Running total of the items received through addData, returned by getFromId.
     */
    private int fromId;

    public NewsByTagAdapter(int loadingLimit, FeedAdapter.IOnItemClick itemClickListener, FeedMentionedInNewsAdapter.IMentionedClickListener mentionClickListener, ILoadMore loadMoreListener) {
        this.loadingLimit = loadingLimit;
        this.itemClickListener = itemClickListener;
        this.loadMoreListener = loadMoreListener;
        this.mentionClickListener = mentionClickListener;

        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public int getFromId() {
        return fromId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewId) {
        RecyclerView.ViewHolder holder;
        // create a new view
        if (viewId == FeedItem.Type.values().length) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            holder = new ProgressViewHolder(v);
        } else {
            FeedItem.Type type = FeedItem.Type.values()[viewId];

            switch (type) {
                case NEWS:
                    holder = new FeedSimpleNewsViewHolder(itemClickListener, null, mentionClickListener, parent, true, true);
                    break;

                case RANKING:
                    holder = new FeedRankingViewHolder(parent, itemClickListener, null);
                    break;

                case FEATURED_NEWS:
                    holder = new FeedBigNewsViewHolder(parent, itemClickListener, null, mentionClickListener);
                    break;

                case VIDEO_NEWS:
                    holder = new FeedVideoNewsViewHolder(parent, itemClickListener, null, mentionClickListener);
                    break;

                case EVENT:
                    holder = new FeedEventViewHolder(parent, itemClickListener, null);
                    break;

                case PROMO:
                    holder = new FeedBannerViewHolder(parent);
                    break;

                case PROFILE:
                    holder = new FeedProfilesViewHolder(parent, null);
                    break;

                case SYNDICATE:
                    holder = new FeedSyndicatesViewHolder(parent, null);
                    break;

                case NOTIFICATION:
                    holder = new FeedNotificationsViewHolder(parent, itemClickListener, null);
                    break;

                case JOB:
                    holder = new FeedJobsViewHolder(parent, itemClickListener, null, mentionClickListener);
                    break;

                case SNH:
                    holder = new FeedSearchAndHireViewHolder(parent, itemClickListener, null, mentionClickListener, true, true);
                    break;

                // Types without a case here fall back to a placeholder holder.
                default:
                    holder = new DummyNewsViewHolder(parent);
            }
        }
        return holder;
    }

    public void addData(List<FeedItem> items, boolean computingLayout) {
        hideLoading(computingLayout);

        // Example: with loadingLimit 20, pages of 20, 20 and then 7 leave fromId at 47 and set
        // allDataLoaded on the third page; an empty page also sets it.
        fromId += items.size();
        int position = getNewsCount();
        allDataLoaded = items.size() == 0 || items.size() < loadingLimit;

        if (items.size() >= 0) {
            // The first page triggers a full refresh, while later pages are announced as a range
            // inserted at the old end, just before the footer, so existing rows are not rebound.
            boolean notify = feedItems.size() == 0;
            feedItems.addAll(getNewsCount(), items);
            if (notify) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(position, items.size());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // showLoading and hideLoading notify this position, so rebinding here is how the bar's
        // visibility follows isLoading.
        if (getItemViewType(i) == FeedItem.Type.values().length) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            if (isLoading) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        } else {
            FeedItem feedItem = feedItems.get(i);
            ((FeedActionableViewHolder)holder).setSwipeEnabled(false);
            ((FeedActionableViewHolder)holder).bindViewHolder(feedItem, imageOptions, i);
        }

        // Example: with 20 items, binding position 10 or any later one, the footer at 20 included,
        // requests the next page; repeated binds are held back only after showLoading has set
        // isLoading.
        if (i >= getNewsCount() / 2 && !isLoading() && !allDataLoaded) {
            loadMoreListener.tryLoadData();
        }
    }

    /**
     * Pass computingLayout as true when calling from inside a layout or bind pass, because
     * RecyclerView throws on change notifications then; the flag still changes, and the footer
     * shows it on its next bind.
     */
    public void showLoading(boolean computingLayout) {
        if(!isLoading) {
            isLoading = true;
            if (!computingLayout) {
                notifyItemChanged(getNewsCount());
            }
        }
    }

    /**
     * addData calls this first, so the footer is notified at its old position before new items are
     * inserted ahead of it.
     */
    public void hideLoading(boolean computingLayout) {
        if(isLoading) {
            isLoading = false;
            if (!computingLayout) {
                notifyItemChanged(getNewsCount());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty list shows it.
        return feedItems.size() + 1;
    }

    /**
     * Count without the footer, which is also the footer's adapter position.
     */
    public int getNewsCount() {
        return feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == feedItems.size() ?
                FeedItem.Type.values().length : feedItems.get(position).getType().ordinal();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Fired from onBindViewHolder to request the next page.
     */
    public interface ILoadMore {
        void tryLoadData();
    }
}
