package com.pribedor.android.adapters.decorators;

import android.content.Context;

import com.pribedor.android.R;

/**
 * Separates feed cards: every row, the first included, gets the thick card divider above it.
 */
public class FeedItemDecorator extends DividerItemDecorator {

    public FeedItemDecorator(Context context) {
        super(context, R.drawable.card_item_divider, false);
    }

    @Override
    protected boolean hasDividerAbove(int adapterPosition) {
        return true;
    }
}
