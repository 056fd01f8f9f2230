/*
 * Pairs a display label with a BookmarkItem.Type and a selection flag, forming a mutable entry
 * whose selected state a filter list can toggle in place.
 */
package com.pribedor.android.adapters.items;

public class BookmarkFilterItem {

    private String mDisplayName;
    private BookmarkItem.Type mValue;
    /**
     * Starts as given to the constructor and changes only through setSelected; nothing here keeps
     * other entries' flags in step.
     */
    private boolean mSelected;

    public BookmarkFilterItem(String displayName, BookmarkItem.Type value, boolean selected) {
        mDisplayName = displayName;
        mValue = value;
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public BookmarkItem.Type getType() {
        return mValue;
    }

    public void setType(BookmarkItem.Type value) {
        mValue = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }
}
