package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the unserved zakariya stickyheaders library: lays the rows of a
 * {@link SectioningAdapter} out top to bottom as a vertical list and keeps the header of the
 * section at the top stuck to the top edge until the next section's header pushes it away.
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Only NATURAL and STICKY exist here, and the callback reports just a header becoming or
     * ceasing to be the sticky one; the library's own enum also has NONE and TRAILING, and it
     * reports those moves too.
     */
    public enum HeaderPosition {
        NATURAL,
        STICKY
    }

    public interface HeaderPositionChangedCallback {
        void onHeaderPositionChanged(int sectionIndex, View header, HeaderPosition oldPosition, HeaderPosition newPosition);
    }

    private static final int TOP_EDGE = Integer.MIN_VALUE;

    private SectioningAdapter mAdapter;
    private HeaderPositionChangedCallback mHeaderPositionChangedCallback;
    /** Adapter position of the top-most row laid out and the top of its natural place. */
    private int mFirstPosition;
    private int mFirstTop = TOP_EDGE;
    private View mStickyHeader;
    private int mStickySection = -1;

    public StickyHeaderLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    public void setHeaderPositionChangedCallback(HeaderPositionChangedCallback callback) {
        mHeaderPositionChangedCallback = callback;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mAdapter = (SectioningAdapter) view.getAdapter();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        mAdapter = (SectioningAdapter) newAdapter;
        scrollToPosition(0);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        mFirstPosition = position;
        mFirstTop = TOP_EDGE;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state, 0);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int consumed = fill(recycler, state, dy);
        // rows scrolled out of sight are still scrapped: hand them back for reuse
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }

    /**
     * Lays the rows out again, moved up by dy but kept from leaving a gap at either end; returns
     * how far they really moved.
     */
    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0 || mAdapter == null) {
            setStickyHeader(null, -1);
            return 0;
        }
        int top = getPaddingTop();
        // with no height limit (measured UNSPECIFIED) every row is laid out
        boolean unbounded = getHeightMode() == View.MeasureSpec.UNSPECIFIED;
        int bottom = unbounded ? Integer.MAX_VALUE : getHeight() - getPaddingBottom();
        if (mFirstTop == TOP_EDGE) {
            mFirstTop = top;
        }
        // gather rows around the anchor until they cover the space from top to bottom
        int first = Math.min(mFirstPosition, count - 1);
        ArrayList<View> rows = new ArrayList<>();
        rows.add(addRow(recycler, first, -1));
        int rowsTop = mFirstTop - dy;
        int rowsBottom = rowsTop + rowHeight(rows.get(0));
        int moved = -dy;
        while (true) {
            while (rowsBottom < bottom && first + rows.size() < count) {
                View row = addRow(recycler, first + rows.size(), -1);
                rows.add(row);
                rowsBottom += rowHeight(row);
            }
            while (rowsTop > top && first > 0) {
                View row = addRow(recycler, --first, 0);
                rows.add(0, row);
                rowsTop -= rowHeight(row);
            }
            // no gap under the last row, and before all no gap over the first
            int correction = 0;
            if (!unbounded && first + rows.size() == count && rowsBottom < bottom) {
                correction = bottom - rowsBottom;
            }
            if (first == 0 && rowsTop + correction > top) {
                correction = top - rowsTop;
            }
            if (correction == 0) {
                break;
            }
            rowsTop += correction;
            rowsBottom += correction;
            moved += correction;
        }
        // place them, letting go of the rows out of sight; the first one in sight is the anchor
        mFirstPosition = first;
        mFirstTop = rowsTop;
        int y = rowsTop;
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            int height = layoutRow(row, y);
            if (y + height <= top && i < rows.size() - 1) {
                removeAndRecycleView(row, recycler);
                mFirstPosition = first + i + 1;
                mFirstTop = y + height;
            } else if (y >= bottom && i > 0) {
                removeAndRecycleView(row, recycler);
            }
            y += height;
        }
        placeStickyHeader(recycler, top);
        return -moved;
    }

    /** Draws the header of the top row's section at the top edge, above the rows. */
    private void placeStickyHeader(RecyclerView.Recycler recycler, int top) {
        int section = mAdapter.getSectionForAdapterPosition(mFirstPosition);
        int headerPosition = mAdapter.getAdapterPositionForSectionHeader(section);
        if (headerPosition < 0 || (headerPosition == mFirstPosition && mFirstTop == top)) {
            setStickyHeader(null, -1);
            return;
        }
        View header = findViewByPosition(headerPosition);
        if (header == null) {
            header = addRow(recycler, headerPosition, -1);
        } else {
            detachView(header);
            attachView(header);
        }
        int y = top;
        int nextHeaderPosition = mAdapter.getAdapterPositionForSectionHeader(section + 1);
        View nextHeader = nextHeaderPosition < 0 ? null : findViewByPosition(nextHeaderPosition);
        if (nextHeader != null) {
            int nextTop = getDecoratedTop(nextHeader) - ((RecyclerView.LayoutParams) nextHeader.getLayoutParams()).topMargin;
            y = Math.min(y, nextTop - rowHeight(header));
        }
        layoutRow(header, y);
        setStickyHeader(header, section);
    }

    private void setStickyHeader(View header, int section) {
        if (header == mStickyHeader && section == mStickySection) {
            return;
        }
        if (mStickyHeader != null && mHeaderPositionChangedCallback != null) {
            mHeaderPositionChangedCallback.onHeaderPositionChanged(mStickySection, mStickyHeader, HeaderPosition.STICKY, HeaderPosition.NATURAL);
        }
        mStickyHeader = header;
        mStickySection = section;
        if (header != null && mHeaderPositionChangedCallback != null) {
            mHeaderPositionChangedCallback.onHeaderPositionChanged(section, header, HeaderPosition.NATURAL, HeaderPosition.STICKY);
        }
    }

    private View addRow(RecyclerView.Recycler recycler, int position, int index) {
        View row = recycler.getViewForPosition(position);
        addView(row, index);
        measureChildWithMargins(row, 0, 0);
        return row;
    }

    private int rowHeight(View row) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) row.getLayoutParams();
        return getDecoratedMeasuredHeight(row) + lp.topMargin + lp.bottomMargin;
    }

    /** Places the row with its top margin edge at y; returns the height it takes. */
    private int layoutRow(View row, int y) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) row.getLayoutParams();
        int height = rowHeight(row);
        int left = getPaddingLeft();
        layoutDecoratedWithMargins(row, left, y, left + getDecoratedMeasuredWidth(row) + lp.leftMargin + lp.rightMargin, y + height);
        return height;
    }
}
