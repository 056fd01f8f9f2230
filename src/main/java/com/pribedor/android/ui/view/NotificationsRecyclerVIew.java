/*
 * Decides when a touch gesture on this list counts as a horizontal drag and takes it over. The
 * decision is published in the static isIntercepted flag, which SwipyRefreshLayout reads so that
 * it does not start a pull-to-refresh during such a drag. The flag is cleared on down, up and
 * cancel.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NotificationsRecyclerVIew extends RecyclerView {
    private float mDownX;
    private int mDownY;
    private boolean mDragging;
    private int mLastX;
    private int mLastY;
    private int mScaledTouchSlop;
    /**
     * Static, so every instance and every reader share one flag for the gesture in progress.
     */
    public static boolean isIntercepted = false;

    public NotificationsRecyclerVIew(Context context) {
        super(context);
    }

    public NotificationsRecyclerVIew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration mViewConfig = ViewConfiguration.get(getContext());
        mScaledTouchSlop = mViewConfig.getScaledTouchSlop();
    }

    public NotificationsRecyclerVIew(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = (int) event.getX();
                mDownY = (int) event.getY();
                isIntercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point. Once the flag is true it stays true
                // until up or cancel. With a slop of 8, dx=20 and dy=9 give 20>8 and 10>9, so the
                // list intercepts. With dx=19, the integer halving gives 9, which is not greater
                // than 9, so it does not.
                int disX = (int) (event.getX() - mDownX);
                int disY = (int) (event.getY() - mDownY);
                // Intercept once a horizontal drag beyond the touch slop clearly outweighs the vertical movement
                isIntercepted = isIntercepted || Math.abs(disX) > mScaledTouchSlop && (Math.abs(disX / 2) > Math.abs(disY));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isIntercepted = false;
                break;
        }
        // The superclass still sees every event so its own gesture state stays consistent. Its
        // return value is ignored in favour of the flag.
        super.onInterceptTouchEvent(event);
        return isIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // After interception, the rest of the gesture arrives here instead of through
        // onInterceptTouchEvent, so the flag must also be cleared here when the gesture ends.
        if(e != null) {
            switch(e.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isIntercepted = false;
                    break;
            }
        }
        return super.onTouchEvent(e);
    }
}
