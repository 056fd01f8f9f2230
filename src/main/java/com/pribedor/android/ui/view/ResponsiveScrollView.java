/*
 * Reports to two optional listeners. On every scroll change it says whether the bottom of the
 * content has been reached. On touch moves and releases it signals the start and end of a drag.
 * Either listener may be null and is checked before each call.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ResponsiveScrollView extends NestedScrollView {
    private OnBottomReachedScroll mOnBottomReachedListener;
    private OnScrollStateListener mOnScrollStateListener;
    private boolean mIsFling;
    private boolean mIsStartScrolling = false;

    public ResponsiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResponsiveScrollView(Context context) {
        this(context, null, 0);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mIsFling = true;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Uses the first child as the content, so a child must be attached before any scroll
        // happens.
        View view = this.getChildAt(0);
        // Bottom counts as reached within 5 px. Example: child bottom 2000, height 800, scrollY
        // 1196 leaves 2000-1996=4, so onBottomReached fires. This runs on every scroll change, so
        // the listener gets repeated calls rather than only transitions.
        if ((view.getBottom() - (this.getHeight() + this.getScrollY())) <= 5) {
            if(mOnBottomReachedListener != null) {
                mOnBottomReachedListener.onBottomReached();
            }
        } else {
            if(mOnBottomReachedListener != null) {
                mOnBottomReachedListener.onBottomLeft();
            }
        }
    }

    /**
     * True only when the first child is taller than this view. With no child it returns false.
     */
    public boolean isScrollable() {
        boolean result = false;
        View view = getChildAt(0);
        if (view != null) {
            int height = view.getHeight();
            if (getHeight() < height) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is compared. Every move event calls onStartScroll, so one drag produces
        // many start calls and one end call.
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mOnScrollStateListener != null) {
                    mOnScrollStateListener.onEndScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(mOnScrollStateListener != null) {
                    mOnScrollStateListener.onStartScroll();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public OnBottomReachedScroll getOnBottomReachedListener() {
        return mOnBottomReachedListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedScroll onBottomReachedListener) {
        this.mOnBottomReachedListener = onBottomReachedListener;
    }

    public OnScrollStateListener getOnStateScrolllListener() {
        return mOnScrollStateListener;
    }

    public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.mOnScrollStateListener = onScrollStateListener;
    }


    public interface OnBottomReachedScroll {

        void onBottomReached();
        void onBottomLeft();
    }

    public interface OnScrollStateListener {

        void onStartScroll();
        void onEndScroll();
    }
}
