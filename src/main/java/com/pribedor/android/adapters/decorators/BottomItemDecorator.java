/*
 * Works out each row's bottom offset by comparing the row's adapter position with the adapter's
 * item count.
 */
package com.pribedor.android.adapters.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves px pixels of space below every row except the last.
 */
public class BottomItemDecorator extends RecyclerView.ItemDecoration {
    private int px;

    public BottomItemDecorator(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with 4 items: positions 0 to 2 get px below them and position 3 gets none. A
        // view with no adapter position returns -1 and also gets px.
        boolean isLast = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, isLast ? 0 : px);
    }
}
