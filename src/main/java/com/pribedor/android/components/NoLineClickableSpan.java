/*
 * A clickable text span that keeps ClickableSpan's link colouring but turns off the underline;
 * subclasses supply onClick.
 */
package com.pribedor.android.components;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
