package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

/**
 * Abstract adapter for showing expandable adapter
 */
public abstract class FeedExpandableAdapter<T, V extends ISimpleFeedGroupItem>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * In collapsed mode only this many rows are real items, plus one extra row for the expand
     * control.
     */
    protected final int countVisibleItems = 3;
    protected ArrayList<T> mJobs = new ArrayList<>();
    protected boolean mExpanded = true;
    protected View.OnClickListener mExpandListener;

    /**
     * The expanded argument sets whether a group longer than countVisibleItems starts expanded;
     * a shorter group has nothing to hide and always starts expanded.
     */
    public FeedExpandableAdapter(V item, View.OnClickListener expandListener, boolean expanded) {
        mJobs.addAll(item.getItems());
        mExpandListener = expandListener;
        mExpanded = expanded || mJobs.size() <= countVisibleItems;
    }

    @Override
    public int getItemCount() {
        // Collapsed shows countVisibleItems rows plus the expand row.
        return mExpanded
                ? mJobs.size()
                : countVisibleItems + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the expand row, at position countVisibleItems or later when collapsed;
        // everything else is type 0.
        return !mExpanded && position >= countVisibleItems ? 1 : 0;
    }

    public void expandFromPosition(final int pos) {
        mExpanded = true;
        notifyDataSetChanged();
        // With 10 jobs this notifies 10 - 3 - 1 = 6 rows starting at pos.
        notifyItemRangeChanged(pos, mJobs.size() - countVisibleItems - 1);
    }

    public ArrayList<T> getJobs() {
        return mJobs;
    }

}
