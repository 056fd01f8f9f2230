/*
 * Holds one bookmarked entry as an INews, built either from a NewsMentionedItem or from every
 * field given separately. The mention-based constructor copies only id, picture, title,
 * description and type and sets the other strings to empty, while the full constructor also parses
 * an image ratio from text. The nested Type enum maps type names back to constants and falls back
 * to UNDEFINED.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.INews;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.utils.TextUtils;

public class BookmarkItem implements INews {

    private String mId;
    /**
     * The empty default is reassigned by both constructors; the full one stores whatever it is
     * given, null included.
     */
    private String mAdditionalInfo = "";
    private String mPictureUrl;
    private String mContentUrl;
    private String mVideoUrl;
    private String mDescription;
    private String mTitle;
    private String mCreated;
    private Type mType;
    private String mBookmarkId;
    /**
     * Stays 0 when built from a NewsMentionedItem, since only the full constructor sets it, and
     * with no setter it is fixed after construction.
     */
    private float sourceImageRatio;

    /**
     * Leaves created, video, content and bookmark id as empty strings rather than null, so code
     * reading them gets "" for a mention-based bookmark.
     */
    public BookmarkItem(NewsMentionedItem item) {
        mId = item.getId();
        mAdditionalInfo = "";
        mPictureUrl = item.getPictureUrl();
        mDescription = item.getDescription();
        mTitle = item.getTitle();
        mCreated = "";
        mVideoUrl = "";
        mBookmarkId = "";
        mContentUrl = "";
        mType = item.getType();
    }

    public BookmarkItem(String id, String additionalInfo, String pictureUrl, String contentUrl,
                        String videoUrl, String description,
                        String title, String created, String bookmarkId, Type type,
                        String sourceImageRatio) {
        mId = id;
        mAdditionalInfo = additionalInfo;
        mPictureUrl = pictureUrl;
        mDescription = description;
        mTitle = title;
        mVideoUrl = videoUrl;
        mCreated = created;
        mContentUrl = contentUrl;
        mType = type;
        mBookmarkId = bookmarkId;
        // The ratio arrives as text and is converted by TextUtils.parseImageRatio; what it yields
        // for empty or malformed input depends on that helper.
        this.sourceImageRatio = TextUtils.parseImageRatio(sourceImageRatio);
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.mPictureUrl = pictureUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        this.mCreated = created;
    }

    public Type getType() {
        return mType;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.mContentUrl = contentUrl;
    }

    public String getBookmarkId() {
        return mBookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.mBookmarkId = bookmarkId;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public float getSourceImageRatio() {
        return sourceImageRatio;
    }

    public enum Type {
        NEWS, SIMPLE_NEWS, FEATURED_NEWS, RANKING, VIDEO_NEWS, JOB, SNH, EVENT, PROFILE, SYNDICATE,
        PROMO, FIRM, UNDEFINED;

        /**
         * Matches the constant name exactly and case-sensitively, so "news" or null yields
         * UNDEFINED rather than NEWS; it is a linear scan over the thirteen values.
         */
        public static Type getByName(String name) {
            Type[] values = values();
            for (Type value : values) {
                if (value.name().equals(name))
                    return value;
            }
            return UNDEFINED;
        }
    }
}
