/*
 * Abstract scroll listener that turns RecyclerView scroll events into bottom-reached and
 * top-reached callbacks, each at most once every 2 seconds, plus a notification when scrolling
 * goes idle. onScrolled refreshes the LinearLayoutManager positions on every event. Subclasses
 * must implement onBottomReached and may override onTopReached and onFeedStateChanged.
 */
package com.pribedor.android.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class OnSpecialScrollListener extends RecyclerView.OnScrollListener {

    int firstVisibleItemIndex, visibleItemCount, totalItemCount, lastVisibleItemPosition;
    boolean isScrollingDown = false;
    boolean topReached = false, bottomReached = false;
    long lastBottomReachedTime = System.currentTimeMillis(), lastTopReachedTime = System.currentTimeMillis();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = recyclerView.getLayoutManager().getItemCount();
        firstVisibleItemIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        isScrollingDown = dy > 0;

        // Bottom fires early, once the first visible index passes half the list; e.g. with 40
        // items it fires when the index exceeds 20, then stays latched until re-armed.
        if (totalItemCount / 2 < firstVisibleItemIndex && !bottomReached && Math.abs(System.currentTimeMillis() - lastBottomReachedTime) > 2000) {
            bottomReached = true;
            lastBottomReachedTime = System.currentTimeMillis();
            onBottomReached();
        }
        // The bottom trigger is re-armed once more than 2 items lie past the last visible
        // position.
        if (bottomReached && totalItemCount - lastVisibleItemPosition > 2) {
            bottomReached = false;
        }

        // This condition does not check the topReached latch, so at index 0 it fires again every 2
        // seconds while scroll events keep arriving.
        if (firstVisibleItemIndex == 0 && Math.abs(System.currentTimeMillis() - lastTopReachedTime) > 2000) {
            topReached = true;
            lastTopReachedTime = System.currentTimeMillis();
            onTopReached();
        }
        if (topReached && firstVisibleItemIndex > 0) {
            topReached = false;
        }
    }

    public abstract void onBottomReached();

    protected void onTopReached() {
        //Do nothing, override
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onFeedStateChanged();
        }
    }

    /**
     * This gets called when the recyclerview stops scrolling
     */
    public void onFeedStateChanged() {
        //Do nothing, override
    }
}
