/*
 * One bookmarked item, with fields for several content shapes such as events, media and people.
 * Its IUnique id comes from unique_id.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.interfaces.IUnique;

public class BookmarksDateResponse implements IUnique{
    public String title;
    public String unique_id;
    public String type;
    public String created;
    public BookmarkInfoResponse bookmarkInfo;

    public String contentUrl;
    public String start_date;
    public String thumbUrl;
    public String additionalInfo;
    public String location;
    public String description;

    public String sourceUrl;
    public String imageRatio;
    public String videoUrl;

    public String avatar;
    public String name;
    public String pictureUrl;

    /**
     * Builds a minimal item carrying only its id and bookmark state. Title and description stay
     * null, so isEmpty returns true for it.
     */
    public BookmarksDateResponse (String unique_id, BookmarkInfoResponse bookmarkInfoResponse){
        this.unique_id = unique_id;
        this.bookmarkInfo = bookmarkInfoResponse;
    }

    public BookmarksDateResponse(){

    }

    @Override
    public String getId() {
        return unique_id;
    }

    /**
     * True when either title or description is null; an empty string does not count as empty here.
     */
    public boolean isEmpty() {
        return title == null || description == null;
    }

    public String backgroundUrl;
    public String about;
}
