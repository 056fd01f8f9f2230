/*
 * Recycler view that ignores the height its parent offers, is measured against a huge AT_MOST
 * bound, and has nested scrolling turned off.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Recycler view for use inside a scroll container: it is measured tall enough for all its rows and
 * leaves scrolling to the container.
 */
public class NonScrollableRecyclerView extends RecyclerView {

    public NonScrollableRecyclerView(Context context) {
        this(context, null);
    }

    public NonScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned off so scroll gestures inside the list go to the surrounding container rather
        // than being handled here.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest size a measure spec can carry, so every row is laid out.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
