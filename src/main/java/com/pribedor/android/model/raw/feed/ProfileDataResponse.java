/*
 * Profile feed item with title, firm logo, text, URLs, creation time and bookmark info,
 * convertible to a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;

public class ProfileDataResponse extends BaseFeedItemResponse {

    public String title;
    public String firm_logo;
    public String additionalInfo;
    public String description;
    public String contentUrl;
    public String pictureUrl;
    public String thumbUrl;
    public String created;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Seeds the record with unique_id and bookmarkInfo, then copies title, additionalInfo,
     * pictureUrl, description and created; contentUrl, thumbUrl and firm_logo are not copied.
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
