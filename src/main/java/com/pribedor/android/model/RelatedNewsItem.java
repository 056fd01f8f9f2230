/*
 * Copies a raw related-news item field by field into a read-only model and converts its type
 * string to BookmarkItem.Type. The string fields take the raw values as given, so a null raw field
 * replaces the "" default and the matching getter then returns null. The bookmark info object is
 * held by reference, so later changes to the raw object show through getBookmarkInfo.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.raw.BookmarkInfoResponse;

public class RelatedNewsItem {
    /**
     * The constructor assigns every one of these string fields, so these "" defaults never survive
     * construction.
     */
    private String title = "";
    private String contentUrl = "";
    private String sourceUrl = "";
    private String videoUrl = "";
    private String description = "";
    private String additionalInfo = "";
    private String pictureUrl = "";
    private String thumbUrl = "";
    private BookmarkItem.Type type;
    private BookmarkInfoResponse bookmarkInfo;
    private String id;

    public RelatedNewsItem(final com.pribedor.android.model.raw.RelatedNewsItem relatedNewsItem) {
        this.id = relatedNewsItem.unique_id;
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // a null type, so construction fails instead of yielding an untyped item.
        this.type = BookmarkItem.Type.valueOf(relatedNewsItem.type);
        this.title = relatedNewsItem.title;
        this.contentUrl = relatedNewsItem.contentUrl;
        this.sourceUrl = relatedNewsItem.sourceUrl;
        this.videoUrl = relatedNewsItem.videoUrl;
        this.description = relatedNewsItem.description;
        this.additionalInfo = relatedNewsItem.additionalInfo;
        this.pictureUrl = relatedNewsItem.pictureUrl;
        this.bookmarkInfo = relatedNewsItem.bookmarkInfo;
        this.thumbUrl = relatedNewsItem.thumbUrl;
    }

    public String getId() {
        return id;
    }

    public BookmarkItem.Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public BookmarkInfoResponse getBookmarkInfo() {
        return bookmarkInfo;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
