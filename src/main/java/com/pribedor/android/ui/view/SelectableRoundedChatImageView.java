/*
 * Adds no behaviour. Each constructor passes straight through, so this acts exactly as
 * SelectableRoundedImageView under its own type name for use in layouts.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class SelectableRoundedChatImageView extends SelectableRoundedImageView {

    public SelectableRoundedChatImageView(Context context) {
        super(context);
    }

    public SelectableRoundedChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedChatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
