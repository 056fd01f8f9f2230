/*
 * Bookmarks result with count and from integers; filters and items start as empty lists, so they
 * are non-null unless replaced.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.BookmarksFilterResponse;

import java.util.ArrayList;

public class BookmarksResponse extends BaseResponse {

    public int count;
    public int from;
    public ArrayList<BookmarksFilterResponse> filters = new ArrayList<>();
    public ArrayList<BookmarksDateResponse> items = new ArrayList<>();
}
