/*
 * Ranking feed item with text, picture and thumbnail URLs, a content URL, creation time and
 * bookmark info, convertible to a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;

public class RankingDataResponse extends BaseFeedItemResponse{

    public String title;
    public String additionalInfo;
    public String pictureUrl;
    public String thumbUrl;
    public String description;
    public String contentUrl;
    public String created;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Builds the record from unique_id and bookmarkInfo, then copies six fields including
     * contentUrl; of the fields declared here, only thumbUrl is left out.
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
