/*
 * Holds the state for a snackbar that offers to retry a failed request. The snackbar side reads
 * the message, action name, duration and enabled flag through IRequestSnackBar and reports events
 * back through success. retryTime doubles as the shown duration and as the retry counter that
 * onNextTry advances. wrap starts a fresh cycle, and invalidate disables the holder for good.
 */
package com.pribedor.android.utils;

import android.support.design.widget.Snackbar;

import com.pribedor.android.interfaces.IRequestSnackBar;
import com.pribedor.android.ui.callback.Callback;

public class RequestHolder implements IRequestSnackBar, Callback<Integer> {

    private static final int MIN = 3000;
    private static final int NORMAL = 5000;
    private static final int LONG = 8000;

    /**
     * Also the snackbar duration in milliseconds; zero until the first onNextTry.
     */
    private int retryTime = DEFAULT;

    private static final int DEFAULT = 0;
    private String message;
    private String actionName;

    private Runnable action;

    private boolean enabled = true;
    private boolean invalidated = false;
    Snackbar snackbar;
    private boolean hasTimer = true;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getActionName() {
        return actionName;
    }

    @Override
    public int getDuration() {
        return retryTime;
    }

    @Override
    public Callback<Integer> getListener() {
        return this;
    }

    @Override
    public void setSnack(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public boolean isEnabled() {
        // invalidated is never cleared, so after invalidate this stays false even if
        // setEnabled(true) is called.
        return enabled && !invalidated;
    }

    @Override
    public boolean hasTimer() {
        return hasTimer;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActionName(String action) {
        this.actionName = action;
    }

    /**
     * Advances the retry stage with a timer: 0 becomes 3000 and 3000 becomes 5000, each returning
     * whether an action is stored. At 5000 the holder is reset and false is returned. Without a
     * timer the duration is pinned to 3000.
     */
    public boolean onNextTry() {
        if (hasTimer) {
            if (retryTime == DEFAULT) {
                retryTime = MIN;
            } else if (retryTime == MIN) {
                retryTime = NORMAL;
            } else if (retryTime == NORMAL) {
                reset();
                return false;
            }
        } else {
            retryTime = MIN;
        }
        return action != null;
    }

    public void reset() {
        this.retryTime = DEFAULT;
        this.message = "";
        this.actionName = "";
        setEnabled(false);
        this.action = null;
        this.snackbar = null;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * The old snackbar is dismissed before reset drops its reference. Enabling and storing the
     * action must come after reset, which clears the action and disables the holder.
     */
    public void wrap(Runnable action) {
        setHasTimer(true);
        if (snackbar != null)
            snackbar.dismiss();
        reset();
        enabled = true;
        this.action = action;
    }

    public void invalidate() {
        invalidated = true;
        reset();
    }

    @Override
    public void success(Integer event) {
        switch (event) {
            case 0: {
                this.invalidate();
            }
            break;
            case 1: {
            }
            case 2: {
                if (this.snackbar != null) {
                    this.snackbar = null;
                }
                if (this.action != null) {
                    if (hasTimer && hasTime()) {
                        this.action.run();
                    }
                    this.action = null;
                    retryTime = DEFAULT;
                }
            }
            break;
        }
    }

    /**
     * True at stages 0 and 3000, false once onNextTry has reached 5000.
     */
    private boolean hasTime() {
        return retryTime < NORMAL;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public Snackbar getSnack() {
        return snackbar;
    }
}
