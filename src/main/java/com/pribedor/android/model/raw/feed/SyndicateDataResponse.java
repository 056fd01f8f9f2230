/*
 * Syndicate feed item with text, picture and thumbnail URLs, creation time and bookmark info,
 * convertible to a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;

public class SyndicateDataResponse extends BaseFeedItemResponse {

    public String title;
    public String description;
    public String pictureUrl;
    public String thumbUrl;
    public String created;
    public String additionalInfo;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Builds the record from unique_id and bookmarkInfo, then copies title, additionalInfo,
     * pictureUrl, description and created; thumbUrl is not copied.
     */
    public BookmarksDateResponse toBookmarkDateResponse() {
        final BookmarksDateResponse response =
                new BookmarksDateResponse(unique_id, bookmarkInfo);
        response.title = title;
        response.additionalInfo = additionalInfo;
        response.pictureUrl = pictureUrl;
        response.description = description;
        response.created = created;
        return response;
    }

}
