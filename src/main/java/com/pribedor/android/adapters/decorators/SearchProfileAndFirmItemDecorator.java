/*
 * Item decoration that draws one divider above each attached item. The first adapter item gets a
 * card-top divider, the last gets a card-bottom divider, and the items between get a plain
 * full-width divider. getItemOffsets reserves the top divider's height above the two end items and
 * the regular divider's height above the rest, so each drawing lands in the gap made for it.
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

public class SearchProfileAndFirmItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDividerTop;
    private Drawable mDividerBottom;
    private Drawable mDividerRegular;
    private int marginLeft;

    /**
     * Child indexes among attached views for which no divider is drawn. Layout offsets are still
     * applied to them.
     */
    private int[] skipPositions;

    public SearchProfileAndFirmItemDecorator(Context context, int ...skipPositions) {

        mDividerTop = ContextCompat.getDrawable(context, R.drawable.card_item_divider);
        mDividerBottom = ContextCompat.getDrawable(context, R.drawable.card_item_divider_bottom);
        mDividerRegular = ContextCompat.getDrawable(context, R.drawable.feed_item_divider);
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
            if (shouldSkip(i)) continue;

            final View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);

            LogUtil.d(this.getClass(),"Adapter position: " + pos);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Bounds for both end dividers are sized by the top drawable. For example, a child top
            // of 400 with height 4 gives 396 to 400.
            final int thickTop = child.getTop() + params.topMargin - mDividerTop.getIntrinsicHeight();
            final int thickBottom = thickTop + mDividerTop.getIntrinsicHeight();
            // The regular divider is measured by its own height. For example, a height of 1 gives
            // 399 to 400 for the same child.
            final int regularTop = child.getTop() + params.topMargin - mDividerRegular.getIntrinsicHeight();
            final int regularBottom = regularTop + mDividerRegular.getIntrinsicHeight();

            // In a one-item list, position 0 matches first, so the top divider is drawn.
            if (pos == 0) {
                mDividerTop.setBounds(left, thickTop, right, thickBottom);
                mDividerTop.draw(c);
            } else if (pos == count - 1) {
                // The bottom divider is drawn above the last item, in the gap reserved there, not
                // below it.
                mDividerBottom.setBounds(left, thickTop, right, thickBottom);
                mDividerBottom.draw(c);
            } else {
                mDividerRegular.setBounds(left, regularTop, right, regularBottom);
                mDividerRegular.draw(c);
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

        int itemHeight;

        // The end items share the top divider's height, which matches the bounds used in
        // drawHorizontal.
        if (pos == 0 || pos == count - 1) {
            itemHeight = mDividerTop.getIntrinsicHeight();
        } else {
            itemHeight = mDividerRegular.getIntrinsicHeight();
        }

        outRect.set(0, itemHeight, 0, 0);
    }
}
