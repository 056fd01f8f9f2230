/*
 * Adds endless paging to SearchInGroupAdapter for a single FeedExpandableItem group, with one
 * extra footer row after the items. setData replaces the group, addData appends a further page to
 * it, and clear empties it. Binding a row within ten of the end asks IPagingListener for the next
 * page, but only when no load is running and at least three seconds have passed since the previous
 * request. The isLoading flag changed by setLoading decides whether a request can start, and the
 * footer row is refreshed on each non-silent change. A listener must be set through
 * setPagingListener before any row near the end is bound.
 */
package com.pribedor.android.components.search;

import android.support.v7.widget.RecyclerView;

import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.SearchInGroupAdapter;
import com.pribedor.android.adapters.items.FeedExpandableItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.model.SearchResult;

import java.util.List;

public class SearchInGroupPagingAdapter extends SearchInGroupAdapter {
    /**
     * Minimum gap between two page requests: 3000 ms, compared with the System.currentTimeMillis
     * difference from lastTimePaging.
     */
    private final long pagingDelay = 3 * 1000;
    private long lastTimePaging = 0L;
    private IPagingListener pagingListener;

    public SearchInGroupPagingAdapter(FeedExpandableItem feedGroupItem,
                                      FeedAdapter.IOnItemClick itemClickListener, FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        super(feedGroupItem, itemClickListener, mentionedClickListener);
        this.showMentioned = true;
        this.showTag = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // for load more data
        final int FETCH_OFFSET = 10;
        // With 25 items, getNewsCount is 25, so binding any position from 15 up can trigger a
        // request. It fires only when not loading, the group exists and is non-empty, and more
        // than 3000 ms have passed. The request passes the current item count, 25, as the offset
        // of the next page. The timestamp is stored before the call, so further binds in the same
        // window do not ask again.
        if (position >= (getNewsCount() - FETCH_OFFSET) && !isLoading() && feedGroupItem != null && getNewsCount() != 0
                && (System.currentTimeMillis() - lastTimePaging) > pagingDelay) {
            lastTimePaging = System.currentTimeMillis();
            pagingListener.onNextPage(feedGroupItem.getItems().size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. It gets FeedItem.Type.values().length as its
        // type, which is one past the highest ordinal: with 8 types it returns 8.
        boolean isLastItem = (getItemCount() - 1) == position;
        final int loadType = FeedItem.Type.values().length;
        int type = super.getItemViewType(position);
        return isLastItem ? loadType : type;
    }

    @Override
    public int getItemCount() {
        // A null group still counts 1 for the footer row, so the adapter always has at least one
        // row.
        int offset = (feedGroupItem == null) ? 0 : feedGroupItem.getItems().size();
        return offset + 1; // 1 for progress bar
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * With silentMode true only the flag changes; otherwise the footer position is refreshed so it
     * can show or hide the loading bar.
     */
    public void setLoading(boolean loading, boolean silentMode) {
        isLoading = loading;
        if (!silentMode) { // show loading bottom bar
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Only the first element of the result is used, and it must be a FeedExpandableItem. Its items
     * are appended to the existing group, or the element itself becomes the group when there is
     * none. With 20 items held and 10 received, insertion of 10 rows from position 20 is reported.
     * An empty result changes nothing except clearing the loading state.
     */
    public void addData(SearchResult feedMentionedItemSearchRezult) {
        int itemsCount = 0;
        if (feedGroupItem != null) {
            itemsCount = feedGroupItem.getItems().size();
        }
        List<FeedItem> list = feedMentionedItemSearchRezult.getList();
        if (list.size() > 0) {
            FeedExpandableItem feedGroupItemTmp = (FeedExpandableItem) feedMentionedItemSearchRezult.getList().get(0);
            if (feedGroupItem != null) {
                feedGroupItem.getItems().addAll(feedGroupItemTmp.getItems());
            } else {
                feedGroupItem = (FeedExpandableItem) feedMentionedItemSearchRezult.getList().get(0);
            }
            notifyItemRangeInserted(itemsCount, feedGroupItemTmp.getItems().size());
        }
        setLoading(false, false);
    }

    /**
     * Replaces the whole group and redraws everything. The loading flag is taken from the result,
     * and an empty result leaves the group null, so only the footer row remains.
     */
    public void setData(SearchResult feedMentionedItemSearchRezult) {
        setLoading(feedMentionedItemSearchRezult.isLoading(), false);
        if (feedMentionedItemSearchRezult.getList().size() > 0) {
            FeedExpandableItem feedGroupItemTmp = (FeedExpandableItem) feedMentionedItemSearchRezult.getList().get(0);
            feedGroupItem = feedGroupItemTmp;
        } else {
            feedGroupItem = null; //indicator about "empty" state
        }
        notifyDataSetChanged();
    }

    public int getNewsCount() {
        // Number of item rows, excluding the footer: 0 when the group is null.
        return getItemCount() - 1;
    }

    /**
     * Empties the held item list in place, then drops the group. The list object is the one taken
     * from the last result, so anything else holding it also sees it emptied. The only change
     * notified here is the footer refresh from setLoading.
     */
    public void clear() {
        if (feedGroupItem != null && feedGroupItem.getItems() != null) {
            feedGroupItem.getItems().clear();
        }
        setLoading(false, false);
        feedGroupItem = null;
    }

    public void setPagingListener(IPagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * Receives the number of items already held, to use as the offset for the next page.
     */
    public interface IPagingListener {
        void onNextPage(int offset);
    }
}
