/*
 * Holds one child filter row under an investor-type parent: its title, code, parent key, whether
 * it has further children, and an expanded flag. The expanded flag is the only value that can
 * change after construction.
 */
package com.pribedor.android.adapters.items;

public class InvestorTypeChildItem {

    private boolean mHasChildren = false; // Are there any filters in branches
    private String mTitle = ""; // Title of the filter
    /**
     * The "0" default never survives, because the only constructor assigns every field, including
     * this one.
     */
    private String mParentKey = "0"; // Parent of current filter
    private String mCode = "";
    private boolean mIsExpanded = false;

    public InvestorTypeChildItem(boolean hasChildren, String title, String parentKey, String code, boolean isExpanded){

        mHasChildren = hasChildren;
        mTitle = title;
        mParentKey = parentKey;
        mCode = code;
        mIsExpanded = isExpanded;

    }

    public String getTitle(){
        return mTitle;
    }

    public boolean isHasChildren() {
        return mHasChildren;
    }

    public String getParentKey() {
        return mParentKey;
    }

    public String getCode() {
        return mCode;
    }

    public void setExpanded(boolean isExpanded){
        mIsExpanded = isExpanded;
    }

    public boolean isExpanded(){
        return mIsExpanded;
    }
}
