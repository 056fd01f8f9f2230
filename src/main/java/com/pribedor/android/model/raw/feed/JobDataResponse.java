/*
 * Job feed item with text, image URLs, creation time, a firm, a list of labels and bookmark info;
 * it can be turned into a bookmark record.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.FirmLabel;
import com.pribedor.android.model.raw.SimpleFirm;

import java.util.ArrayList;

public class JobDataResponse extends BaseFeedItemResponse{

    public String title;
    public String additionalInfo;
    public String thumbUrl;
    public String description;
    public String pictureUrl;
    public String created;
    public SimpleFirm firm;
    public ArrayList<FirmLabel> labels;

    public BookmarkInfoResponse bookmarkInfo;

    /**
     * Creates the bookmark record from unique_id and bookmarkInfo, then copies title,
     * additionalInfo, pictureUrl, description and created; thumbUrl, firm and labels are dropped.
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
