/*
 * Item decoration for a category list. It draws a top card divider above the first adapter item, a
 * shadow below the last, and an inset gray line above every item except the first. getItemOffsets
 * reserves room only for the top divider on the first item and the shadow on the last. The gray
 * lines are painted where no room is reserved, so they overlap the lower edge of the item above.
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

public class SearchCategoryItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable defaultDivider;
    private Drawable topDivider;
    private Drawable bottomDivider;
    /**
     * Child indexes among attached views that are left undecorated.
     */
    private int[] skipPositions;
    private int margin;

    public SearchCategoryItemDecorator
            (Context context, int... skipPositions) {
        defaultDivider = ContextCompat.getDrawable(context, R.drawable.gray_line);
        topDivider = ContextCompat.getDrawable(context, R.drawable.card_item_divider);
        bottomDivider = ContextCompat.getDrawable(context, R.drawable.search_categories_shadow);

        this.skipPositions = skipPositions;
        // Horizontal inset applied to the gray lines on both sides.
        margin = context.getResources().getDimensionPixelSize(R.dimen.base_margin);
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
        final int adapterCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            if (shouldSkip(i)) continue;

            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The gray line sits just above the child. For example, a top of 300, margin 0 and a
            // line height of 1 give 299 to 300.
            final int regularTop = child.getTop() + params.topMargin - defaultDivider.getIntrinsicHeight();
            final int regularBottom = regularTop + defaultDivider.getIntrinsicHeight();

            if (position == 0) {
                final int top = child.getTop() + params.topMargin - topDivider.getIntrinsicHeight();
                final int bottom = top + topDivider.getIntrinsicHeight();
                topDivider.setBounds(left, top, right, bottom);
                topDivider.draw(c);
            } else if (position == adapterCount - 1) {
                final int top = child.getBottom() + params.topMargin;
                final int bottom = top + bottomDivider.getIntrinsicHeight();
                bottomDivider.setBounds(left, top, right, bottom);
                bottomDivider.draw(c);

                defaultDivider.setBounds(margin + left, regularTop, right - margin, regularBottom);
                defaultDivider.draw(c);
            } else {
                defaultDivider.setBounds(margin + left, regularTop, right - margin, regularBottom);
                defaultDivider.draw(c);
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
        int position = parent.getChildAdapterPosition(view);

        int itemTop = 0;
        int itemBottom = 0;

        // Position 0 wins when the list has one item, so that item gets the top offset and no
        // shadow room. It also gets only the top divider in drawHorizontal.
        if (position == 0) {
            itemTop = topDivider.getIntrinsicHeight();
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            itemBottom = bottomDivider.getIntrinsicHeight();
        }

        // Middle items get zero offsets on both sides.
        outRect.set(0, itemTop, 0, itemBottom);
    }
}
