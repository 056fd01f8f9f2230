/*
 * Only supplies DividerItemDecorator with the gray_line drawable and false for its flag; all
 * drawing is done there.
 */
package com.pribedor.android.adapters.decorators;

import android.content.Context;

import com.pribedor.android.R;

/**
 * Draws a thin gray line between neighbouring rows, across the full width; the first row gets
 * none, so a single row stands alone.
 */
public class AdaptiveItemDecorator extends DividerItemDecorator {

    public AdaptiveItemDecorator(Context context) {
        super(context, R.drawable.gray_line, false);
    }
}
