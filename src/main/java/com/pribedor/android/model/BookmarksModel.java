/*
 * Carries one batch of bookmark items together with the paging flags, type and placeholder view a
 * list screen needs to show it. Every value is fixed by the constructor, since the class has no
 * setters.
 */
package com.pribedor.android.model;

import android.view.View;

import com.pribedor.android.adapters.items.BookmarkItem;

import java.util.ArrayList;

public class BookmarksModel {
    private ArrayList<BookmarkItem> list;
    private int from;
    private boolean isPaging;
    private View placeholder;
    private BookmarkItem.Type type;
    private boolean isLoadMore;
    private boolean showProgress;

    public ArrayList<BookmarkItem> getList() {
        return list;
    }

    public int getFrom() {
        return from;
    }

    public boolean isPaging() {
        return isPaging;
    }

    public View getPlaceholder() {
        return placeholder;
    }

    public BookmarkItem.Type getType() {
        return type;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Each argument goes straight into the field of the same name; the list and the placeholder
     * View are kept by reference, so later changes to them show through the getters.
     */
    public BookmarksModel(ArrayList<BookmarkItem> list,
                          int from,
                          boolean isPaging,
                          View placeholder,
                          BookmarkItem.Type type,
                          boolean isLoadMore,
                          boolean showProgress) {
        this.list = list;
        this.from = from;
        this.isPaging = isPaging;
        this.placeholder = placeholder;
        this.type = type;
        this.isLoadMore = isLoadMore;
        this.showProgress = showProgress;
    }
}
