/*
 * Converts one search API result into a display row for a given result type. The constructor
 * copies fields from SearchResponse.SearchItem, chooses a picture URL and parses the image ratio.
 * It then rewrites the subtitle by type. The getters only return these copied values.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.api.response.SearchResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class SearchItem implements Serializable {

    private String pictureUrl = "";
    private String title = "";
    private String subtitle = "";
    private String id = "";
    private String videoUrl = "";
    private String contentUrl = "";
    private String bookmarkId = null;
    private String description;
    private String additionalInfo;
    private String sourceUrl;
    private boolean isBookmarked;
    private float sourceImageRatio;
    public String thumbUrl = "";

    public SearchItem(SearchResponse.SearchItem searchItem, FeedItem.Type type) {

        // Uses the thumbnail first and falls back to the full picture only when TextUtils.isEmpty
        // reports thumbUrl as empty. The raw thumbUrl is still stored at the end, so getThumbnail
        // can be empty while getPictureUrl has the fallback.
        pictureUrl = TextUtils.isEmpty(searchItem.thumbUrl) ? searchItem.pictureUrl : searchItem.thumbUrl;
        title = searchItem.title;
        subtitle = searchItem.additionalInfo;
        id = searchItem.unique_id;
        videoUrl = searchItem.videoUrl;
        contentUrl = searchItem.contentUrl;
        // bookmarkInfo is dereferenced here and again for is_bookmarked, so a response without it
        // throws a NullPointerException.
        bookmarkId = searchItem.bookmarkInfo.bookmark_id;
        description = searchItem.description;
        additionalInfo = searchItem.additionalInfo;
        sourceUrl = searchItem.sourceUrl;
        isBookmarked = searchItem.bookmarkInfo.is_bookmarked;
        // The ratio arrives as text and TextUtils.parseImageRatio turns it into the float that
        // getSourceImageRation returns.
        sourceImageRatio = TextUtils.parseImageRatio(searchItem.imageRatio);

        // The subtitle starts as additionalInfo. Only EVENT, which formats additionalInfo as a
        // date, and RANKING, which formats created, change it; FIRM assigns the same value again.
        // A null type throws.
        switch (type) {
            case EVENT:
                subtitle = TextUtils.formatDateForEvent(searchItem.additionalInfo);
                break;
            case RANKING:
                subtitle = TextUtils.formatDateForRanking(searchItem.created);
                break;
            case FIRM:
                subtitle = searchItem.additionalInfo;
                break;
        }

        thumbUrl = searchItem.thumbUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getDescription() {
        return description;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public float getSourceImageRation() {
        return sourceImageRatio;
    }

}
