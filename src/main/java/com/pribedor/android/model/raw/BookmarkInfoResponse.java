/*
 * Bookmark state of an item: a flag, a creation time and a bookmark id.
 */
package com.pribedor.android.model.raw;

public class BookmarkInfoResponse {
    public boolean is_bookmarked;
    public String created;
    public String bookmark_id;
}
