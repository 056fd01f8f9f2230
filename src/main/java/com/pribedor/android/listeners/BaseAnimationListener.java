package com.pribedor.android.listeners;

import android.view.animation.Animation;

/**
 * Empty AnimationListener, so callers override only the callback they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
