/*
 * Caches each bookmark as its own entry, keyed by bookmark id, and also in per-type lists named
 * after BookmarkItem.Type constants. Removals also update the UNDEFINED list. Bookmark filters are
 * kept as one JSON array under a fixed key, written straight to the underlying cache. One lazily
 * created instance is shared.
 */
package com.pribedor.android.data.cache;

import com.google.gson.reflect.TypeToken;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.BookmarksFilterResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookmarksCache extends ListCache<BookmarksDateResponse> {

    private static BookmarksCache sInstance = null;
    private static final String filtersKey = "bookmarks_filters";

    private BookmarksCache(){}

    @Override
    protected Class<BookmarksDateResponse> getWrapper() {
        return BookmarksDateResponse.class;
    }

    public static BookmarksCache getInstance(){
        if(sInstance == null){
            sInstance = new BookmarksCache();
        }
        return sInstance;
    }

    /**
     * Removes the entry itself, then removes the id from the list for its type and from the
     * UNDEFINED list.
     */
    public void removeBookmark(String id, String type ){
        delete(id);
        deleteFromList(id, type);
        deleteFromList(id, BookmarkItem.Type.UNDEFINED.name());
    }

    /**
     * For type NEWS holding ids a and b, the code deletes entries a and b, drops both ids from the
     * UNDEFINED list, and then clears the NEWS list.
     */
    public void removeBookmarks(String type){
        ArrayList<String> ids = listIds(type);

        for (String id : ids) {
            delete(id);

            if(!BookmarkItem.Type.UNDEFINED.name().equals(type)){
                deleteFromList(id, BookmarkItem.Type.UNDEFINED.name());
            }
        }
        clearList(type);
        if(BookmarkItem.Type.UNDEFINED.name().equals(type)){
            clearList(BookmarkItem.Type.UNDEFINED.name());
        }
    }

    /**
     * Returns false when there is no entry or no bookmarkInfo, so an id that was never cached
     * counts as not bookmarked.
     */
    public boolean isBookmarked(String id){
        BookmarksDateResponse cachedBookmark;
        cachedBookmark = get(id);

        return cachedBookmark != null
                && cachedBookmark.bookmarkInfo != null
                && cachedBookmark.bookmarkInfo.is_bookmarked;
    }

    public ArrayList<BookmarksDateResponse> getBookmarksList (BookmarkItem.Type type){
        ArrayList<BookmarksDateResponse> cachedBookmarks;

        // Each listed constant reads the list named by type.name(). Any other constant gets a new
        // empty list. type must be non-null.
        switch (type){
            case PROFILE:
            case RANKING:
            case EVENT:
            case SYNDICATE:
            case JOB:
            case SNH:
            case FIRM:
            case NEWS:
            case UNDEFINED:
                cachedBookmarks = list(type.name());
                break;

            default:
                cachedBookmarks = new ArrayList<>();
                break;
        }
        return cachedBookmarks;
    }

    /**
     * Joins the list of every type except UNDEFINED, in enum declaration order.
     */
    private ArrayList<BookmarksDateResponse> getAllBookmarks(){
        ArrayList<BookmarksDateResponse> cachedBookmarks = new ArrayList<>();
        for (BookmarkItem.Type type : BookmarkItem.Type.values()) {
            if(!type.equals(BookmarkItem.Type.UNDEFINED)){
                cachedBookmarks.addAll(getBookmarksList(type));
            }
        }
        return cachedBookmarks;
    }

    public ArrayList<BookmarksFilterResponse> getFilters(){
        // Decoded with a list type token because getWrapper describes a single bookmark. A
        // missing, null or empty result becomes a new empty list, so callers never receive null.
        String filtersJson = cache.get(filtersKey);
        ArrayList<BookmarksFilterResponse> filters = null;
        if(filtersJson != null){
            Type type = new TypeToken<ArrayList<BookmarksFilterResponse>>() {}.getType();
            filters = gson.fromJson(filtersJson, type);
        }
        return filters != null && filters.size() != 0 ? filters : new ArrayList<BookmarksFilterResponse>();
    }

    public void setFilters(ArrayList<BookmarksFilterResponse> filters){
        // Gson writes a null list as "null", which getFilters reads back as an empty list.
        String filtersJson = gson.toJson(filters);
        cache.put(filtersKey, filtersJson);
    }
}
