/*
 * Swipe refresh layout that keeps its own reference to the refresh listener, so a refresh can be
 * started from code. It also writes private fields of the library class through reflection to move
 * the spinner and change the touch slop. A renamed or removed library field becomes an
 * IllegalStateException at the call that needs it.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Field;

/**
 * The swipy refresh layout with the extra controls the screens use: a custom spinner offset, a
 * custom touch slop and a refresh started from code. The library keeps the fields these change
 * private, so they are set by name.
 */
public class SwipyRefreshLayoutSource extends SwipyRefreshLayout {

    private SwipyRefreshLayout.OnRefreshListener mListener;

    public SwipyRefreshLayoutSource(Context context) {
        super(context);
    }

    public SwipyRefreshLayoutSource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(SwipyRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept because startRefreshing has to reach the listener, which the library stores
        // privately.
        mListener = listener;
    }

    /**
     * Shows the spinner and reports a refresh in the given direction, as if the user had pulled.
     */
    public void startRefreshing(SwipyRefreshLayoutDirection direction) {
        // The layout is set refreshing before the listener runs.
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh(direction);
        }
    }

    /**
     * The spinner starts at start and rests at end while refreshing (pixels from the top).
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        setLibraryField("mScale", scale);
        // This field is set directly, without reflection.
        mOriginalOffsetTop = start;
        setLibraryField("mCurrentTargetOffsetTop", start);
        setLibraryField("mSpinnerFinalOffset", (float) end);
        setLibraryField("mUsingCustomStart", true);
        View circle = (View) getLibraryField("mCircleView");
        // The spinner is hidden until a refresh shows it.
        circle.setVisibility(View.GONE);
        circle.invalidate();
    }

    /**
     * Distance in pixels a touch must move before a pull starts.
     */
    public void setTouchSlop(int touchSlop) {
        setLibraryField("mTouchSlop", touchSlop);
    }

    private Object getLibraryField(String name) {
        try {
            return libraryField(name).get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setLibraryField(String name, Object value) {
        try {
            // For primitive fields the boxed value is unwrapped, so a value of the wrong type
            // fails with IllegalArgumentException.
            libraryField(name).set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field libraryField(String name) {
        try {
            // Looked up on SwipyRefreshLayout itself, because getDeclaredField sees only the
            // fields declared by that exact class, not those of a superclass.
            Field field = SwipyRefreshLayout.class.getDeclaredField(name);
            // Needed to reach the library's private fields; it is done on every lookup.
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screens implement this name; it is the library listener.
     */
    public interface OnRefreshListener extends SwipyRefreshLayout.OnRefreshListener {
    }
}
