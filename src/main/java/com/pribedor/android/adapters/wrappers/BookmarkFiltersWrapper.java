/*
 * Holds one list of bookmark filter items. The list-taking constructor and the setter store the
 * caller's list itself, so changes made through either reference are shared.
 */
package com.pribedor.android.adapters.wrappers;

import com.pribedor.android.adapters.items.BookmarkFilterItem;

import java.util.ArrayList;

/**
 * Wrapper for bookmark filters list
 */
public class BookmarkFiltersWrapper {

    /**
     * Starts as an empty list, so getBookmarkFilters does not return null after the no-argument
     * constructor.
     */
    private ArrayList<BookmarkFilterItem> mBookmarkItems = new ArrayList<>();

    public BookmarkFiltersWrapper(){

    }

    public BookmarkFiltersWrapper(ArrayList<BookmarkFilterItem> newsFeedItems){
        mBookmarkItems = newsFeedItems;
    }

    public ArrayList<BookmarkFilterItem> getBookmarkFilters(){
        return mBookmarkItems;
    }

    public void setBookmarkFilters(ArrayList<BookmarkFilterItem> newsFeedItems){

        mBookmarkItems = newsFeedItems;

    }

}
