/*
 * Shows the items of one FeedExpandableItem. Every item row shares one view type, the ordinal of
 * the group's type, and onCreateViewHolder maps that type to a holder class.
 * FeedItem.Type.values().length, one past any ordinal, marks the loading row. Holders take showTag
 * and showMentioned as they are at creation time, along with the click listeners. getItemCount
 * here counts items only.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.DummyNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedActionableViewHolder;
import com.pribedor.android.adapters.holders.FeedJobViewHolder;
import com.pribedor.android.adapters.holders.FeedSearchAndHireViewHolder;
import com.pribedor.android.adapters.holders.FeedSimpleNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.adapters.items.FeedExpandableItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.components.search.SearchEventViewHolder;
import com.pribedor.android.components.search.SearchFirmViewHolder;
import com.pribedor.android.components.search.SearchProfileViewHolder;
import com.pribedor.android.components.search.SearchRankingViewHolder;
import com.pribedor.android.components.search.SearchSyndicateViewHolder;
import com.pribedor.android.interfaces.ISimpleFeedItem;

/**
 * The results of one search group, each row drawn by the holder for the group's type. Rows past
 * the group's items are the loading row (type one past the last FeedItem.Type ordinal), which
 * the paging subclass adds at the end.
 */
public class SearchInGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which shows no rows; protected so a subclass can replace the group.
     */
    protected FeedExpandableItem feedGroupItem;
    /**
     * Only decides whether the loading row's spinner is visible; this class never sets it.
     */
    protected boolean isLoading;
    /**
     * Whether news, job and SNH rows show their mentions and their tag.
     */
    protected boolean showMentioned;
    /**
     * Both flags are read when a holder is created, so changing either later affects only holders
     * made afterwards.
     */
    protected boolean showTag;
    private FeedAdapter.IOnItemClick itemClickListener;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;

    public SearchInGroupAdapter(FeedExpandableItem feedGroupItem, FeedAdapter.IOnItemClick itemClickListener,
                                FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        this.feedGroupItem = feedGroupItem;
        this.itemClickListener = itemClickListener;
        this.mentionedClickListener = mentionedClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a group of 5 items, positions 0 to 4 return the group type's ordinal and
        // position 5 returns values().length, the loading type.
        if (feedGroupItem == null || position >= feedGroupItem.getItems().size()) {
            return FeedItem.Type.values().length;
        }
        return feedGroupItem.getType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Checked before the switch, since values()[viewType] would be out of bounds for this
        // value.
        if (viewType == FeedItem.Type.values().length) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false));
        }
        FeedViewHolder holder;
        switch (FeedItem.Type.values()[viewType]) {
            // All four news types share one holder class.
            case NEWS:
            case SIMPLE_NEWS:
            case VIDEO_NEWS:
            case FEATURED_NEWS:
                holder = new FeedSimpleNewsViewHolder(itemClickListener, null, mentionedClickListener, parent, showTag, showMentioned);
                break;
            case JOB:
                holder = new FeedJobViewHolder(parent, itemClickListener, null, mentionedClickListener, showTag, showMentioned);
                break;
            case SNH:
                holder = new FeedSearchAndHireViewHolder(parent, itemClickListener, null, mentionedClickListener, showTag, showMentioned);
                break;
            case RANKING:
                holder = new SearchRankingViewHolder(parent, itemClickListener);
                break;
            case EVENT:
                holder = new SearchEventViewHolder(parent, itemClickListener);
                break;
            case FIRM:
                holder = new SearchFirmViewHolder(parent, itemClickListener);
                break;
            case PROFILE:
                holder = new SearchProfileViewHolder(parent, itemClickListener);
                break;
            case SYNDICATE:
                holder = new SearchSyndicateViewHolder(parent, itemClickListener);
                break;
            // Any type without a search holder gets the dummy holder.
            default:
                holder = new DummyNewsViewHolder(parent);
        }
        // Search results have no action menu to swipe open.
        if (holder instanceof FeedActionableViewHolder) {
            ((FeedActionableViewHolder) holder).setSwipeEnabled(false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When isLoading is false the loading row is hidden rather than removed, so it still takes
        // its place at the end.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            ((ProgressViewHolder) holder).progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            return;
        }
        // Typed as Object because a group may hold items that are not FeedItems. The position is
        // below getItems().size() here, since higher positions are always loading rows.
        Object item = feedGroupItem.getItems().get(position);
        // Each holder fills itself from one of the overloads: job rows from the one-argument one,
        // profile and syndicate items (not FeedItems) from the ISimpleFeedItem one.
        if (holder instanceof FeedJobViewHolder) {
            ((FeedJobViewHolder) holder).bindViewHolder((ISimpleFeedItem) item);
        } else if (item instanceof FeedItem) {
            ((FeedViewHolder) holder).bindViewHolder((FeedItem) item, null, position);
        } else {
            ((FeedViewHolder) holder).bindViewHolder((ISimpleFeedItem) item, null, position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts items only. The loading row that getItemViewType allows for appears only when a
        // subclass raises this count.
        return feedGroupItem == null ? 0 : feedGroupItem.getItems().size();
    }
}
