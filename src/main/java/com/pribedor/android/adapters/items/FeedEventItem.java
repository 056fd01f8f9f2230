/*
 * Describes one event in the feed as an EVENT-typed item with its own bookmark flag, time text and
 * location. Display helpers format the time through TextUtils, and getDate parses the same time
 * string lazily and caches the result.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class FeedEventItem extends FeedItem implements ISimpleFeedItem, Serializable {

    private String contentUrl;
    private String thumbUrl;
    private String time;
    private String location;
    /**
     * Owned by this item and changed through setBookmarked, unlike FeedAlphaBannerItem, whose
     * isBookmarked always reports false.
     */
    private boolean bookmarked;
    private String description;
    private Date startDate;

    public FeedEventItem(String id, String thumb, String contentUrl, String imageUrl,
                         String title, String time, String location,
                         boolean isBookmarked, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.contentUrl = contentUrl;
        this.pictureUrl = imageUrl;
        this.thumbUrl = thumb;
        this.time = time;
        this.location = location;
        this.bookmarked = isBookmarked;
        setType(Type.EVENT);
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Returns the full image URL passed in as imageUrl; getThumbnail returns the separate thumb
     * URL.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getEventTimeAndPlace() {
        // Joins the formatted time and the location with a comma and space; a null location prints
        // as "null", as String.format does.
        return String.format("%s, %s", getFormattedTime(), getLocation());
    }

    private String getFormattedTime() {
        return TextUtils.formatTimeForEvent(time);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getAdditionalInfo() {
        return "";
    }

    @Override
    public boolean isBookmarked() {
        return bookmarked;
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
        bookmarked = isBookmarked;
    }

    /**
     * Parses time once via TextUtils.getDate and keeps the result; a null result is recomputed on
     * each later call.
     */
    public Date getDate() {
        if (startDate == null) {
            startDate = TextUtils.getDate(time);
        }
        return startDate;
    }

}
