/*
 * Item decoration that marks only the ends of a list. It draws a card-top divider above the item
 * at adapter position 0 and a card-bottom divider above the last item. Room of the top divider's
 * height is reserved above every item, so middle items get an empty gap of that size.
 */
package com.pribedor.android.adapters.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.utils.LogUtil;

public class AttendeesItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDividerTop;
    private Drawable mDividerBottom;
    private int marginLeft;

    /**
     * Child indexes, not adapter positions, that are excluded from drawing. An empty array
     * excludes none.
     */
    private int[] skipPositions;

    public AttendeesItemDecorator(Context context, int ...skipPositions) {
        mDividerTop = ContextCompat.getDrawable(context, R.drawable.card_item_divider);
        mDividerBottom = ContextCompat.getDrawable(context, R.drawable.card_item_divider_bottom);
        marginLeft = context.getResources().getDimensionPixelSize(R.dimen.base_margin);

        this.skipPositions = skipPositions;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawHorizontal(c, parent);

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        final int count = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            // The skip check uses the loop index among attached views, while pos below is the
            // adapter position used to find the ends.
            if (shouldSkip(i)) continue;

            final View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);

            LogUtil.d(this.getClass(),"Adapter position: " + pos);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int thickTop = child.getTop() + params.topMargin - mDividerTop.getIntrinsicHeight();
            // Both drawables share these bounds, sized by the top divider. For example, a child
            // top of 200, margin 0 and height 3 give 197 to 200, which is exactly the reserved
            // gap.
            final int thickBottom = thickTop + mDividerTop.getIntrinsicHeight();

            // With a single item, position 0 matches first, so only the top divider is drawn.
            if (pos == 0) {
                mDividerTop.setBounds(left, thickTop, right, thickBottom);
                mDividerTop.draw(c);
            } else if (pos == count - 1) {
                mDividerBottom.setBounds(left, thickTop, right, thickBottom);
                mDividerBottom.draw(c);
            }
        }

    }

    private boolean shouldSkip(int pos) {
        for (int posToSkip : this.skipPositions) {
            if (pos == posToSkip) return true;
        }

        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        int itemHeight = mDividerTop.getIntrinsicHeight();

        // Every item gets the same top offset regardless of its position.
        outRect.set(0, itemHeight, 0, 0);
    }
}
