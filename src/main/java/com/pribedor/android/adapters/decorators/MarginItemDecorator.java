package com.pribedor.android.adapters.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps px pixels around every card of a vertical list, with px (not 2 px) between two cards.
 */
public class MarginItemDecorator extends RecyclerView.ItemDecoration {
    private int px;

    public MarginItemDecorator(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(px, parent.getChildAdapterPosition(view) == 0 ? px : 0, px, px);
    }
}
