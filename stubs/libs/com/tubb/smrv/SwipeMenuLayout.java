package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tubb.smrv.listener.SwipeSwitchListener;

/**
 * Stand-in for the unserved tubb SwipeMenu library: a row whose menu a swipe reveals. Holds what
 * every direction shares; {@link SwipeHorizontalMenuLayout} does the swiping.
 */
public abstract class SwipeMenuLayout extends FrameLayout {

    protected boolean mSwipeEnable = true;
    protected SwipeSwitchListener mSwipeSwitchListener;

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public void setSwipeListener(SwipeSwitchListener swipeSwitchListener) {
        mSwipeSwitchListener = swipeSwitchListener;
    }

    /** Animates the menu shut; does nothing when it is already closed. */
    public abstract void smoothCloseMenu();
}
