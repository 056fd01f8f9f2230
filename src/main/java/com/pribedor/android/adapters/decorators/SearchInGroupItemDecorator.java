package com.pribedor.android.adapters.decorators;

import android.content.Context;

/**
 * Divides the results inside one search group, inset by the base margin on the left so the line
 * starts where the row text does.
 */
public class SearchInGroupItemDecorator extends DividerItemDecorator {

    public SearchInGroupItemDecorator(Context context) {
        super(context, true);
    }
}
