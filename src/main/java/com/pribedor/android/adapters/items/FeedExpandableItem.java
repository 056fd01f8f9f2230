/*
 * Adds to a feed item an expanded flag, false until set, and requires subclasses to expose their
 * child items as a list.
 */
package com.pribedor.android.adapters.items;

import java.util.ArrayList;

public abstract class FeedExpandableItem extends FeedItem {

    private boolean mIsExpanded;

    public abstract ArrayList getItems();

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setExpanded(boolean expanded) {
        mIsExpanded = expanded;
    }

}
