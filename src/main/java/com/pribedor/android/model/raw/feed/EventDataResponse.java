/*
 * Event feed item carrying text, image URLs, dates as strings, a location and bookmark info, which
 * it can copy into a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;

public class EventDataResponse extends BaseFeedItemResponse {

    public String title;
    public String additionalInfo;
    public String description;
    public String backgroundUrl;
    public String created;
    public String start_date;
    public String pictureUrl;
    public String location;
    public String contentUrl;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Builds a BookmarksDateResponse from unique_id and bookmarkInfo, then assigns the nine shared
     * fields, including start_date and location, so the bookmark keeps the event's date and place.
     */
    public BookmarksDateResponse toBookmarkDateResponse() {
        final BookmarksDateResponse bmResponse = new BookmarksDateResponse(unique_id, bookmarkInfo);
        bmResponse.title = title;
        bmResponse.additionalInfo = additionalInfo;
        bmResponse.pictureUrl = pictureUrl;
        bmResponse.description = description;
        bmResponse.contentUrl = contentUrl;
        bmResponse.created = created;
        bmResponse.backgroundUrl = backgroundUrl;
        bmResponse.start_date = start_date;
        bmResponse.location = location;
        return bmResponse;
    }

}
