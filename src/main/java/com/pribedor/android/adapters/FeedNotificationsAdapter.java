/*
 * Shows a feed item's notifications as a stack in which the first, last and middle rows use
 * different view types. Holders report back through mNotificationListener. A removal deletes the
 * entry from the local list and from CacheManager, and once the list is empty it asks the feed to
 * drop the whole notifications item. A replacement moves the entry to the end. The local list is a
 * copy filled at construction, and getNotifications returns that same list.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FeedNotificationViewHolder;
import com.pribedor.android.adapters.items.FeedNotificationAction;
import com.pribedor.android.adapters.items.FeedNotificationItem;
import com.pribedor.android.adapters.items.FeedNotificationsItem;
import com.pribedor.android.data.cache.CacheManager;

import java.util.ArrayList;

public class FeedNotificationsAdapter extends RecyclerView.Adapter<FeedNotificationViewHolder> {

    /**
     * Notification Click Listener
     */
    public interface OnNotificationChangedListener {
        void onItemRemoved(FeedNotificationAction action, FeedNotificationItem item);
        void onItemReplaced(FeedNotificationItem item);
    }

    /**
     * Adapter positions index this list, not the item's own notification list.
     */
    private ArrayList<FeedNotificationItem> mNotifications = new ArrayList<>();

    private FeedAdapter.OnFeedItemChangedListener mFeedItemListener;
    private FeedNotificationsItem mNotificationItem;
    private View.OnClickListener mClickListener;

    private OnNotificationChangedListener mNotificationListener = new OnNotificationChangedListener() {
        @Override
        public void onItemRemoved(FeedNotificationAction action, FeedNotificationItem item) {
            // Lookup uses equals; an item not found is ignored, so removing it a second time
            // changes nothing.
            int index = mNotifications.indexOf(item);
            if (index != -1) {
                mNotifications.remove(index);
                notifyItemRemoved(index);
                // Rebinds the rows from index on, whose positions shifted down by one; removing
                // position 0 makes the old second row the first.
                notifyItemRangeChanged(index, getItemCount() - index);
                CacheManager.removeFeedNotification(item.getId());
                // mFeedItemListener is called without a null check, so it must be set whenever the
                // last notification can be removed.
                if (mNotifications.isEmpty())
                    mFeedItemListener.onItemRemoved(mNotificationItem);
            }
        }

        @Override
        public void onItemReplaced(FeedNotificationItem item) {
            int index = mNotifications.indexOf(item);
            if (index != -1) {
                // An item already last stays put; otherwise it is appended first, so the earlier
                // copy is still at index when removed, turning [A,B,C] into [B,C,A] when A is
                // replaced.
                if (index != mNotifications.size() - 1) {
                    mNotifications.add(item);
                    mNotifications.remove(index);
                }
                notifyItemRangeChanged(index, mNotifications.size());
            }
        }
    };

    /**
     * Constructor for adapter
     */
    public FeedNotificationsAdapter(FeedNotificationsItem notificationsItem, FeedAdapter.OnFeedItemChangedListener listener, View.OnClickListener clickListener) {
        this.mNotificationItem = notificationsItem;
        mNotifications.addAll(notificationsItem.getNotifications());
        this.mFeedItemListener = listener;
        mClickListener = clickListener;
    }

    /**
     * Get all notifications
     */
    public ArrayList<FeedNotificationItem> getNotifications() {
        return mNotifications;
    }

    @Override
    public FeedNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type goes into the holder so it can lay itself out as a first, last or middle
        // row.
        return new FeedNotificationViewHolder(parent, viewType, mNotificationListener, mClickListener);
    }

    // View types: 2 - first, 1 - last, 0 - middle
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a single notification is type 2; three notifications give
        // types 2, 0, 1.
        return position == 0
                ? 2
                : position == getItemCount() - 1
                    ? 1
                    : 0;
    }

    @Override
    public void onBindViewHolder(FeedNotificationViewHolder holder, int position) {
        holder.bindViewHolder(mNotifications.get(position));
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }
}
