/*
 * One-line DefaultItemAnimator subclass whose constructor only turns change animations off; all
 * other animations are inherited unchanged.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Default item animations, except that a changed row is redrawn in place instead of
 * cross-fading, so refreshing a row does not make it flicker.
 */
public class MyDefaultItemAnimaor extends DefaultItemAnimator {

    public MyDefaultItemAnimaor() {
        setSupportsChangeAnimations(false);
    }
}
