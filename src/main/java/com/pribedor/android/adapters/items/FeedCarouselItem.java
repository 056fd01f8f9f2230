/*
 * Adds to an expandable feed item a title, empty by default and set only by subclasses, and a
 * settable integer offset.
 */
package com.pribedor.android.adapters.items;

public abstract class FeedCarouselItem extends FeedExpandableItem {

    protected String title = "";

    protected int mOffset;

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public String getTitle() {
        return title;
    }
}
