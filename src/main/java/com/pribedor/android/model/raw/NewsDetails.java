/*
 * Serializable display model for a news item. It is built either from a raw NewsDataResponse or
 * from just an id and then filled through setters. Getters return the stored values unchanged.
 * Most text fields start as empty strings, and the image ratio starts at 1.0.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.model.NewsMetaData;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class NewsDetails  implements Serializable {
    private String id;
    private String bookmarkId;
    private String title = "";
    private String slug = "";
    private String image = "";
    private String url = "";
    private String videoLink = "";
    private String additionalInfo = "";
    private String thumbUrl = "";
    private String description = "";
    private NewsMetaData metaData;
    private String sourceImageUrl = "";
    /**
     * This default of 1.0 stays in place after the id-only constructor until setImageRatio changes
     * it.
     */
    private float sourceImageRatio = 1.0f;

    /**
     * Copies a raw item field by field and turns null strings into empty ones, so the text getters
     * return "" rather than null for those fields.
     */
    public NewsDetails(NewsDataResponse newsItem) {
        this.id = newsItem.unique_id;
        // Reads bookmarkInfo without a null check, so the raw item must carry bookmark info or
        // this constructor throws NullPointerException.
        this.bookmarkId = newsItem.bookmarkInfo.bookmark_id;
        this.title = newsItem.title == null ? "" : newsItem.title;
        this.slug = newsItem.slug == null ? "" : newsItem.slug;
        this.image = newsItem.image == null ? "" : newsItem.image;
        this.url = newsItem.url == null ? "" : newsItem.url;
        this.videoLink = newsItem.video_link == null ? "" : newsItem.video_link;
        // Uses source unless TextUtils.isEmpty reports it empty, and otherwise falls back to the
        // raw additionalInfo, copied without a null guard. For example, source "Wire" gives
        // additionalInfo "Wire".
        this.additionalInfo = TextUtils.isEmpty(newsItem.source) ? newsItem.additionalInfo : newsItem.source;
        this.description = newsItem.description == null ? "" : newsItem.description;
        this.thumbUrl = newsItem.thumbUrl == null ? "" : newsItem.thumbUrl;
        // Copied without a null guard, unlike the text fields above, so it can end up null.
        this.sourceImageUrl = newsItem.headerImageUrlV2;
        this.sourceImageRatio = TextUtils.parseImageRatio(newsItem.imageRatio);
        // This constructor always builds a fresh NewsMetaData wrapper from the raw meta block.
        this.metaData = new NewsMetaData(newsItem.metaData);
    }

    /**
     * Leaves every field but id at its default. bookmarkId stays null until setBookmarkId is
     * called, and metaData stays null because the class has no setter for it.
     */
    public NewsDetails(String id) {
        this.id = id;
    }

    public void setBookmarkId(String id) {
        bookmarkId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(String thumb) {
        this.thumbUrl = thumb;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getSourceImageUrl() {
        return sourceImageUrl;
    }

    public float getSourceImageRatio() {
        return sourceImageRatio;
    }

    public NewsMetaData getMetaData() {
        return metaData;
    }

    public void setImageRatio(float imageRatio) {
        this.sourceImageRatio = imageRatio;
    }
}
