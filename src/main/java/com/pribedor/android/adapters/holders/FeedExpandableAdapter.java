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
     * The expanded argument is ignored; every adapter starts expanded.
     */
    public FeedExpandableAdapter(V item, View.OnClickListener expandListener, boolean expanded) {
        mJobs.addAll(item.getItems());
        mExpandListener = expandListener;
    }

    @Override
    public int getItemCount() {
        // Collapsed always reports 4 rows, even if the list holds fewer than 3 items.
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
