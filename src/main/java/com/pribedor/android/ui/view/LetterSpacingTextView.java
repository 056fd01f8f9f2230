/*
 * Text view that widens the space between the letters of its text on Lollipop and later, set once
 * in the constructor.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for the upper-case group and category titles, drawn with wider letter spacing.
 */
public class LetterSpacingTextView extends AppCompatTextView {

    /**
     * Extra space between letters, in ems.
     */
    private static final float LETTER_SPACING = 0.1f;

    public LetterSpacingTextView(Context context) {
        this(context, null);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Letter spacing exists from Lollipop on; older devices show the normal spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The value scales with the text size: at 20px text each letter gets 2px more space.
            setLetterSpacing(LETTER_SPACING);
        }
    }
}
