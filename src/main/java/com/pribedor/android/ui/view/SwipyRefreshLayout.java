/*
 * A pull-to-refresh layout that also serves as an ILoad target. isLoading mirrors the last
 * refreshing state that was set. stopLoading hides the spinner, while startLoading does nothing.
 * Interception is skipped while NotificationsRecyclerVIew holds a horizontal drag.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pribedor.android.interfaces.ILoad;
import com.pribedor.android.model.When;

public class SwipyRefreshLayout extends SwipyRefreshLayoutSource implements ILoad {

    private boolean isLoading = false;

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Let a horizontally swiped notifications list keep the gesture
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // Reads the static flag that the notifications list sets during its own gesture.
        return NotificationsRecyclerVIew.isIntercepted ? false : super.onInterceptTouchEvent(event);
    }
    
    @Override
    public void startLoading(When when) {
    }

    @Override
    public void stopLoading() {
        setRefreshing(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The flag is updated after the spinner, so isLoading() matches the last requested state.
        // setLoading changes only the flag and leaves the spinner alone.
        super.setRefreshing(refreshing);
        isLoading = refreshing;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }


}
