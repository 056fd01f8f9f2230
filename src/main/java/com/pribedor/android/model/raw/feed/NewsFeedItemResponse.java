/*
 * Base news item extended by the simple, video and featured news types: media URLs, text, source,
 * creation time, image ratio, message count, meta data and bookmark info, with conversion into a
 * bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.NewsMeta;

public class NewsFeedItemResponse extends BaseFeedItemResponse {

    public String thumbUrl;
    public String pictureUrl;
    public String headerImageUrlV2;
    public String title;
    public String description;
    public String contentUrl;
    public String videoUrl;
    public String sourceUrl;
    public String created;
    public String additionalInfo;

    public String imageRatio;
    public int messageCount;

    public NewsMeta metaData;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Creates the bookmark record from unique_id and bookmarkInfo, then copies eight fields,
     * including videoUrl and sourceUrl; thumbUrl, headerImageUrlV2, imageRatio, messageCount and
     * metaData are left behind.
     */
    public BookmarksDateResponse toBookmarkDateResponse() {
        final BookmarksDateResponse response =
                new BookmarksDateResponse(unique_id, bookmarkInfo);

        response.title = title;
        response.additionalInfo = additionalInfo;
        response.pictureUrl = pictureUrl;
                response.videoUrl = videoUrl;
        response.description = description;
        response.contentUrl = contentUrl;
        response.created = created;
        response.sourceUrl = sourceUrl;

        return response;
    }
}
