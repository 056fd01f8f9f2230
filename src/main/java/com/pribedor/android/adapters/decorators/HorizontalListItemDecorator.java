package com.pribedor.android.adapters.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces a horizontal list: margin pixels before every item and after the last one.
 */
public class HorizontalListItemDecorator extends RecyclerView.ItemDecoration {
    private int margin;

    public HorizontalListItemDecorator(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
        outRect.set(margin, 0, isLast ? margin : 0, 0);
    }
}
