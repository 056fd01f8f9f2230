package com.pribedor.android.adapters.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.R;

/**
 * Draws a divider between neighbouring rows, inset by the base margin on the left when built with
 * hasLeftMargin and on the right after setHasRightMargin(true).
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int margin;
    private boolean hasLeftMargin;
    private boolean hasRightMargin;

    public DividerItemDecorator(Context context, boolean hasLeftMargin) {
        this(context, R.drawable.feed_item_divider, hasLeftMargin);
    }

    protected DividerItemDecorator(Context context, int dividerRes, boolean hasLeftMargin) {
        mDivider = ContextCompat.getDrawable(context, dividerRes);
        margin = context.getResources().getDimensionPixelSize(R.dimen.base_margin);
        this.hasLeftMargin = hasLeftMargin;
    }

    public void setHasRightMargin(boolean hasRightMargin) {
        this.hasRightMargin = hasRightMargin;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + (hasLeftMargin ? margin : 0);
        int right = parent.getWidth() - parent.getPaddingRight() - (hasRightMargin ? margin : 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerAbove(parent.getChildAdapterPosition(child))) continue;
            int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, hasDividerAbove(parent.getChildAdapterPosition(view)) ? mDivider.getIntrinsicHeight() : 0, 0, 0);
    }

    /** The first row has nothing above it to divide from. */
    protected boolean hasDividerAbove(int adapterPosition) {
        return adapterPosition > 0;
    }
}
