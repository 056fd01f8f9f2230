/*
 * Swipe menu row that exposes the swipe listener stored by its library base class, so code that
 * binds a row can read it back.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.listener.SwipeSwitchListener;

/**
 * Swipe menu row that tells its swipe listener, so a rebound row can see it already has one.
 */
public class SmartSwipeHorizontalMenuLayout extends SwipeHorizontalMenuLayout {

    public SmartSwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public SmartSwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener last set through setSwipeListener, or null.
     */
    public SwipeSwitchListener getSwipeListener() {
        // Reads the base class's field directly; nothing here changes it.
        return mSwipeSwitchListener;
    }
}
