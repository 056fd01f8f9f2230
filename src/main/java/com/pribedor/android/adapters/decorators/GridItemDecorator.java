package com.pribedor.android.adapters.decorators;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid cells: cells on the left edge get left pixels there, cells on the right edge get
 * right pixels, and between cells and below each row there are base pixels.
 */
public class GridItemDecorator extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int base;

    public GridItemDecorator(int left, int right, int base) {
        this.left = left;
        this.right = right;
        this.base = base;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager is treated as a single column.
        int spanCount = 1;
        int spanIndex = 0;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        outRect.set(spanIndex == 0 ? left : base / 2, 0, spanIndex == spanCount - 1 ? right : base / 2, base);
    }
}
