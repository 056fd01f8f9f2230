/*
 * Item decoration that draws one inset horizontal divider above each attached child of a
 * RecyclerView and reserves room for it. getItemOffsets adds the divider's intrinsic height above
 * every item. onDrawOver then paints the divider near that gap, shifted by a dimension offset and
 * inset by a small margin on both sides.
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

public class AgendaSpeakersItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDividerRegular;

    /**
     * Indexes among the currently attached children, not adapter positions, for which no divider
     * is drawn. An empty varargs call skips nothing.
     */
    private int[] skipPositions;
    private int topOffset;
    private int marginLeftRight;

    public AgendaSpeakersItemDecorator(Context context, int ...skipPositions) {
        mDividerRegular = ContextCompat.getDrawable(context, R.drawable.feed_item_divider);
        topOffset = context.getResources().getDimensionPixelSize(
                                    R.dimen.agenda_people_top_bottom_correct_offset);
        marginLeftRight = context.getResources().getDimensionPixelSize(R.dimen.dp2);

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
        for (int i = 0; i < childCount; i++) {
            if (shouldSkip(i)) continue;

            final View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);

            LogUtil.d(this.getClass(),"Adapter position: " + pos);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Example: a child top of 100, top margin 0, divider height 2 and offset 4 give a
            // divider from 102 to 104, so a positive offset moves it down onto the item itself.
            final int regularTop = child.getTop() + params.topMargin - mDividerRegular.getIntrinsicHeight() + topOffset;
            final int regularBottom = regularTop + mDividerRegular.getIntrinsicHeight();

            mDividerRegular.setBounds(left + marginLeftRight, regularTop, right - marginLeftRight, regularBottom);
            mDividerRegular.draw(c);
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
        // Offsets are not reduced for skipped children, so the gap above them stays empty.
        outRect.set(0, mDividerRegular.getIntrinsicHeight(), 0, 0);
    }
}
