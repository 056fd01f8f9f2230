/*
 * Shows the action buttons of one feed notification, minus any action whose type is "CANCEL". Each
 * button is bound with the notification id, its action and a shared callback. That callback
 * forwards the action and the notification to the OnNotificationChangedListener given to the
 * constructor, as a removal. The filtered button list is fixed at construction.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FeedNotificationButtonViewHolder;
import com.pribedor.android.adapters.items.FeedNotificationAction;
import com.pribedor.android.adapters.items.FeedNotificationItem;

import java.util.ArrayList;
import java.util.Iterator;

public class FeedNotificationButtonsAdapter extends RecyclerView.Adapter<FeedNotificationButtonViewHolder> {

    /**
     * Interface that represent click event
     */
    public interface OnNotificationClick {
        void onItemClicked(FeedNotificationAction action);
    }

    private ArrayList<FeedNotificationAction> mActionBtns;
    private FeedNotificationsAdapter.OnNotificationChangedListener mListener;
    private FeedNotificationItem mItem;

    /**
     * Every button tap is reported as onItemRemoved for the whole notification mItem, whatever the
     * action; a null listener makes taps do nothing.
     */
    private OnNotificationClick mClickListener = new OnNotificationClick() {
        @Override
        public void onItemClicked(FeedNotificationAction action) {
            if (mListener != null)
                mListener.onItemRemoved(action, mItem);
        }
    };

    public FeedNotificationButtonsAdapter(FeedNotificationItem item, FeedNotificationsAdapter.OnNotificationChangedListener listener) {
        this.mItem = item;
        mActionBtns = item.getActions();
        // Filtering works on a copy, so the item's own action list keeps its CANCEL entries; the
        // explicit iterator removal avoids the ConcurrentModificationException that removing
        // inside a for-each would cause.
        ArrayList<FeedNotificationAction> actionBtns = new ArrayList<>(mActionBtns);
        for (Iterator<FeedNotificationAction> iter = actionBtns.iterator(); iter.hasNext(); ) {
            FeedNotificationAction action = iter.next();
            // Putting the constant first means an action with a null type is kept rather than
            // throwing.
            if ("CANCEL".equals(action.getType()))
                iter.remove();
        }
        mActionBtns = actionBtns;
        mListener = listener;
    }

    @Override
    public FeedNotificationButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedNotificationButtonViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FeedNotificationButtonViewHolder holder, int position) {
        holder.bindViewHolder(mItem.getId(), getItem(position), mClickListener);
    }

    @Override
    public int getItemCount() {
        return mActionBtns.size();
    }

    private FeedNotificationAction getItem(int pos) {
        return mActionBtns.get(pos);
    }
}
