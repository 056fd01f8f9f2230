package com.pribedor.android.adapters.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps px pixels between the chat's outermost messages and the list edges. The chat list is
 * reversed, so position 0, the newest message, is at the bottom.
 */
public class MessageItemDecorator extends RecyclerView.ItemDecoration {
    private int px;

    public MessageItemDecorator(int px) {
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isOldest = position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, isOldest ? px : 0, 0, position == 0 ? px : 0);
    }
}
