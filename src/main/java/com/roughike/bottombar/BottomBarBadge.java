/*
 * Draws a count in white on an oval of the given colour, and animates it in and out by scaling.
 * isVisible records what the last show() or hide() asked for. hiddenBySelection records that a tab
 * selection, not the caller, did the hiding. onTabSelectionChanged is the entry point for tab
 * changes: selecting the tab hides a showing badge, and a later unselection shows it again only if
 * the selection was what hid it.
 */
package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round counter over a tab's icon, made by BottomBar.makeBadgeForTabAt. It grows in on show() and
 * shrinks away on hide(); by default it also hides while its tab is selected and comes back once
 * another tab is.
 */
public class BottomBarBadge extends TextView {

    /**
     * Tracks the requested state, not the view's visibility. During the shrink this is already
     * false while the view is still VISIBLE.
     */
    private boolean isVisible = true;
    private int animationDuration = 150;
    private boolean autoHideOnSelection = true;
    private boolean autoShowAfterUnSelection = true;
    /**
     * Set while the badge is hidden because its tab is selected.
     */
    private boolean hiddenBySelection;

    BottomBarBadge(Context context, int backgroundColor, int count, int sizePx) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(backgroundColor);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
        // Text is 70% of the badge size, so a 20 px badge gets 14 px text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx * 0.7f);
        setText(String.valueOf(count));
    }

    public void show() {
        isVisible = true;
        hiddenBySelection = false;
        setVisibility(VISIBLE);
        // Grows back from whatever scale a cut-short hide() left. The view is made VISIBLE first
        // so the growth can be seen.
        animate().setDuration(animationDuration).scaleX(1).scaleY(1).start();
    }

    public void hide() {
        isVisible = false;
        // The end action also runs when a show() cuts the animation short, hence the check.
        animate().setDuration(animationDuration).scaleX(0).scaleY(0)
                .withEndAction(() -> {
                    if (!isVisible) setVisibility(INVISIBLE);
                })
                .start();
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setAutoHideOnSelection(boolean autoHideOnSelection) {
        this.autoHideOnSelection = autoHideOnSelection;
    }

    public void setAutoShowAfterUnSelection(boolean autoShowAfterUnSelection) {
        this.autoShowAfterUnSelection = autoShowAfterUnSelection;
    }

    void onTabSelectionChanged(boolean selected) {
        // Only a badge that is showing at the time is hidden and marked. One the caller already
        // hid stays hidden after unselection.
        if (selected && autoHideOnSelection && isVisible) {
            hide();
            hiddenBySelection = true;
        } else if (!selected && hiddenBySelection) {
            // Cleared even when auto-show is off, so a later unselection will not bring the badge
            // back either.
            hiddenBySelection = false;
            if (autoShowAfterUnSelection) show();
        }
    }
}
