/*
 * Keeps the full bookmark list and a separate typed list. addBookmarks merges a new batch into the
 * full list and skips ids already held; the typed list is only stored and returned.
 */
package com.pribedor.android.adapters.wrappers;

import com.pribedor.android.adapters.items.BookmarkItem;

import java.util.ArrayList;

/**
 * Wrapper for bookmark items list
 */
public class BookmarksWrapper {

    private ArrayList<BookmarkItem> mBookmarkItems = new ArrayList<>();
    private ArrayList<BookmarkItem> mTypedBookmarks = new ArrayList<>();

    public BookmarksWrapper(){

    }

    public BookmarksWrapper(ArrayList<BookmarkItem> newsFeedItems){
        mBookmarkItems = newsFeedItems;
    }

    public ArrayList<BookmarkItem> getTypedBookmarks() {return mTypedBookmarks;}

    public void setTypedBookmarks(ArrayList<BookmarkItem> typedBookmarks) {mTypedBookmarks = typedBookmarks;}

    public ArrayList<BookmarkItem> getBookmarks(){
        return mBookmarkItems;
    }

    public void setBookmarks(ArrayList<BookmarkItem> newsFeedItems){
        mBookmarkItems = newsFeedItems;
    }

    /**
     * Each incoming id is compared with every held item, so the cost grows with incoming times
     * held. Candidates are checked only against mBookmarkItems, not against each other: with held
     * {1,2} and incoming {2,3,3}, 3 is added twice. A null incoming id throws at equals.
     */
    public void addBookmarks(ArrayList<BookmarkItem> newsFeedItems){
        ArrayList<BookmarkItem> mNewItems = new ArrayList<>();
        for (BookmarkItem item : newsFeedItems) {
            boolean exist = false;
            for (BookmarkItem itemAlreadyExist : mBookmarkItems) {
                if (item.getId().equals(itemAlreadyExist.getId())) {
                    exist = true;
                }
            }
            if (!exist) {
                mNewItems.add(item);
            }
        }

        mBookmarkItems.addAll(mNewItems);
    }
}
