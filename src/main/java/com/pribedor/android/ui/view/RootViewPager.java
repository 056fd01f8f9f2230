/*
 * Switches pages with swiping controlled by a static flag that all instances share. Page changes
 * requested through the two-argument setCurrentItem always jump without animation.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RootViewPager extends ViewPager {

    private FragmentManager fm;
    /**
     * Static and false by default, so swiping stays off until setPagingEnabled is called. Calling
     * it on any instance affects them all.
     */
    public static boolean isPagingEnabled = false;

    public RootViewPager(Context context) {
        super(context);
    }

    public RootViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setFragmentManager(FragmentManager fm) {
        this.fm = fm;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, the superclass is never called and false is returned, so the pager
        // neither scrolls nor consumes the event.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        isPagingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's smoothScroll argument is discarded.
        super.setCurrentItem(item, false); // ALWAYS FALSE
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = (SavedState) super.onSaveInstanceState();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
}
