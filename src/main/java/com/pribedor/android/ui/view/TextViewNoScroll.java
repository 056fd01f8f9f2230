/*
 * A TextView whose scrollTo and scrollBy do nothing. Any scrolling routed through these two
 * methods, including the TextView's own scrolling of its content, has no effect, so the text stays
 * at its current offset.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewNoScroll extends TextView {

    public TextViewNoScroll(Context context) {
        super(context);
    }

    public TextViewNoScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewNoScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewNoScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both overrides deliberately leave out the call to super, which is what keeps the scroll
     * offset fixed.
     */
    @Override
    public void scrollTo(@Px int x, @Px int y) {
    }

    @Override
    public void scrollBy(@Px int x, @Px int y) {
    }
}
