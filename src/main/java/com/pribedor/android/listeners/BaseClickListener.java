package com.pribedor.android.listeners;

import android.view.View;

/**
 * Tracks the time of the last accepted click, at most one per 700 ms.
 */
public class BaseClickListener implements View.OnClickListener {
    private static final long CLICK_DURATION = 700;
    private long mClickTimeMs = System.currentTimeMillis(); //This is used to have one click on the view in 700 ms only;

    @Override
    public void onClick(final View v) {
        // Only updates the stamp after the window expires; subclasses handle the accepted click in
        // onAcceptedClick.
        if (System.currentTimeMillis() - mClickTimeMs > CLICK_DURATION) {
            mClickTimeMs = System.currentTimeMillis();
            onAcceptedClick(v);
        }
    }

    /**
     * Called for a click the 700 ms window accepts; a click within the window never reaches it.
     */
    protected void onAcceptedClick(View v) {
    }
}
