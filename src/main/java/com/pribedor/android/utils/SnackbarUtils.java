/*
 * Shows snackbars of two kinds. The plain one lasts LENGTH_LONG. The actionable one styles its
 * message and button with Calligraphy typeface spans, can rewrite its text once a second as a
 * countdown, and reports its dismissal to the IRequestSnackBar that supplied it. Swipe-to-dismiss
 * is turned off for the actionable snackbar by clearing its CoordinatorLayout behavior on the
 * first draw.
 */
package com.pribedor.android.utils;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.IRequestSnackBar;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class SnackbarUtils {
    public static void showSnackbar(View view, String msg) {
        // A null view is skipped without showing anything.
        if (view != null) {
            Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showActionableSnackbar(final View view, final IRequestSnackBar requestSnackBar) {
        if (view != null) {
            // The timer runs the countdown on its own background thread; both the action button
            // and onDismissed cancel it.
            final Timer timer = new Timer();
            final CharSequence msg = CalligraphyUtils.applyTypefaceSpan(
                    requestSnackBar.getMessage(),
                    TextUtils.getTypeface(view.getContext(), "fonts/Roboto-Regular.ttf"));
            final CharSequence buttonText = CalligraphyUtils.applyTypefaceSpan(
                    requestSnackBar.getActionName(),
                    TextUtils.getTypeface(view.getContext(), "fonts/Roboto-Medium.ttf"));
            final Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

            // Tapping the action stops the countdown. Snackbar then dismisses itself, which
            // reaches onDismissed below.
            snackbar.setAction(buttonText, view1 -> timer.cancel());
            snackbar.setActionTextColor(ContextCompat.getColor(view.getContext(), R.color.blue));
            snackbar.setDuration(requestSnackBar.getDuration());
            ViewCompat.setElevation(snackbar.getView(), 0f);
            // Kept in a one-element array so the TimerTask can decrement it. A millisecond
            // duration of 5000 starts the count at 5, while the zero or negative LENGTH_*
            // constants give 0.
            final int[] endTime = {snackbar.getDuration() / 1000};

            if (requestSnackBar.hasTimer()) {
                timer.schedule(new TimerTask() {
                    private int endTimeOrigin = endTime[0];

                    @Override
                    public void run() {
                        // This runs on the Timer thread, so the text change is posted to the
                        // view's UI thread. The first tick fires at once with the full count, and
                        // the count stops at 0 instead of going negative.
                        final String s = view.getContext()
                                .getString(R.string.no_internet_try_again, endTime[0]);
                        view.post(() -> snackbar.setText(s));
                        if (endTime[0] > 0) {
                            endTime[0]--;
                        }
                    }
                }, 0, 1000);
            }

            snackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // The timer is cancelled on every dismissal so it stops posting to a view that
                    // is gone; the dismiss event code is then passed to the listener.
                    timer.cancel();
                    requestSnackBar.getListener().success(event);
                }
            });

            // Gives the request a reference to the live snackbar before it is shown.
            requestSnackBar.setSnack(snackbar);
            removeSwipeToDismiss(snackbar);
            snackbar.show();
        }
    }

    /**
     * Waits for the first pre-draw, by which point the snackbar view is attached and has layout
     * params. The listener removes itself so it runs once, then nulls the CoordinatorLayout
     * behavior that handles swiping. Returning true lets that draw go ahead. Inside any other
     * parent nothing changes.
     */
    private static void removeSwipeToDismiss(Snackbar snackbar) {
        snackbar.getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    snackbar.getView()
                            .getViewTreeObserver()
                            .removeOnPreDrawListener(this);
                    if (snackbar.getView().getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                        ((CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams())
                                .setBehavior(null); // remove behaviour
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
}
