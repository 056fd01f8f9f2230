/*
 * Represents a parent investor-type filter for the expandable RecyclerView library.
 * getChildItemList gives the library the InvestorTypeChildItem rows, and isInitiallyExpanded
 * reports the stored expanded flag.
 */
package com.pribedor.android.adapters.items;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

public class InvestorTypeParentItem implements ParentListItem {

    private String mTitle = ""; // Title of the filter
    private String mCode = ""; // Code of current filter
    private String mParentCode = ""; // Code of parent filter
    private boolean mHasChildren = false; // Are there any filters in branches
    private ArrayList<InvestorTypeChildItem> mItems = new ArrayList<>();
    private boolean mIsExpanded = false;

    public InvestorTypeParentItem(String title, String code, String parentCode, ArrayList<InvestorTypeChildItem> items, boolean hasChildren, boolean isExpanded){

        mTitle = title;
        // The caller's list is stored as given, so later changes made through that reference or
        // through getItems also change the rows the adapter receives.
        mItems = items;
        mCode = code;
        mParentCode = parentCode;
        mHasChildren = hasChildren;
        mIsExpanded = isExpanded;

    }

    /**
     * Changes only the value that isInitiallyExpanded returns; the item keeps no other expansion
     * state.
     */
    public void setExpanded(boolean isExpanded){
        mIsExpanded = isExpanded;
    }

    @Override
    public List<?> getChildItemList() {
        // The cast widens to the List<?> that ParentListItem requires, and the result is the same
        // list object that getItems returns.
        return (List<?>) this.mItems;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return this.mIsExpanded;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCode() {
        return mCode;
    }

    public String getParentCode() {
        return mParentCode;
    }

    public boolean isHasChildren() {
        return mHasChildren;
    }

    public ArrayList<InvestorTypeChildItem> getItems(){
        return mItems;
    }

}
