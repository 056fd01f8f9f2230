/*
 * Item animator that keeps the default add, move and change animations and replaces removal with a
 * slide down by the row's own height plus a fade, started immediately and reported through the
 * remove dispatch calls.
 */
package com.pribedor.android.ui.view;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Default item animations, except that a removed item slides down out of the list while fading,
 * eased by the given interpolator.
 */
public class SlideInDownOnRemoveAnimator extends DefaultItemAnimator {

    private final Interpolator mInterpolator;

    public SlideInDownOnRemoveAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Ends any animation already running on this holder, so its end values cannot overwrite
        // the slide.
        endAnimation(holder);
        dispatchRemoveStarting(holder);
        // Started at once, so nothing is left for runPendingAnimations.
        ViewCompat.animate(view)
                .translationY(view.getHeight())
                .alpha(0)
                .setInterpolator(mInterpolator)
                .setDuration(getRemoveDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View v) {
                        // The listener is cleared because the view's property animator is reused
                        // by later animations of the same view.
                        ViewCompat.animate(view).setListener(null);
                        // The view may be recycled, so it is put back as it was.
                        ViewCompat.setTranslationY(view, 0);
                        ViewCompat.setAlpha(view, 1);
                        // Only after this call does RecyclerView treat the removal as done.
                        dispatchRemoveFinished(holder);
                    }
                })
                .start();
        return false;
    }
}
