/*
 * Tracks whether the last overscroll hit the top edge of the page, and reports the start and end
 * of touch drags to an optional listener. onOverScrolled sets the top flag, any real scroll change
 * clears it, and callers can read or overwrite it.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ResponsiveWebView extends WebView {

    private OnScrollStateListener mOnScrollStateListener;
    private OnOverScrollListener mOnOverScrollListener;
    private boolean mIsTopOverScrolled = false;

    public ResponsiveWebView(Context context) {
        super(context);
    }

    public ResponsiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResponsiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The flag is set only for an overscroll clamped at scrollY 0, which is a pull past the
        // top. Any other overscroll, such as one at the bottom, clears it.
        if(scrollY == 0 && clampedY) {
            mIsTopOverScrolled = true;
        } else {
            mIsTopOverScrolled = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A real change of scroll position means the page moved, so it no longer counts as held at
        // the top.
        mIsTopOverScrolled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same touch-to-listener mapping as ResponsiveScrollView: each move calls
        // onStartScroll, and up or cancel calls onEndScroll.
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

    public boolean isTopOverScrolled() {
        return mIsTopOverScrolled;
    }

    public void setTopOverScrolled(boolean overScrolled) {
        this.mIsTopOverScrolled = overScrolled;
    }

    public void setOnScrollStateListener(OnScrollStateListener onEndScrollListener) {
        this.mOnScrollStateListener = onEndScrollListener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.mOnOverScrollListener = listener;
    }

    public interface OnOverScrollListener {
        void onTopOverScroll();
    }

    public interface OnScrollStateListener {

        void onStartScroll();
        void onEndScroll();
    }
}
