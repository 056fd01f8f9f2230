/*
 * Firm feed item with names, descriptive text, avatar and picture URLs, creation time, meta data
 * and bookmark info; it can convert itself into a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.NewsMeta;

public class FirmDataResponse extends BaseFeedItemResponse {

    public String title;
    public String name;
    public String description;
    public String about;
    public String avatar;
    public String contentUrl;
    public String pictureUrl;
    public String created;
    public String additionalInfo;

    public NewsMeta metaData;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Seeds the bookmark record with unique_id and bookmarkInfo, then copies six fields; name,
     * about, avatar and metaData are not carried over.
     */
    public BookmarksDateResponse toBookmarkDateResponse() {
        final BookmarksDateResponse response =
                new BookmarksDateResponse(unique_id, bookmarkInfo);
        response.title = title;
        response.additionalInfo = additionalInfo;
        response.pictureUrl = pictureUrl;
        response.description = description;
        response.contentUrl = contentUrl;
        response.created = created;
        return response;
    }

}
