/*
 * Builds a serializable event model from an event response by copying its fields into private
 * members that getters expose. When the response has no action, the action fields stay as empty
 * strings. Upcoming events come from an EventMetaData built from the response's meta data. getDate
 * parses the start date string on its first call and caches the result.
 */
package com.pribedor.android.model;

import com.pribedor.android.api.response.EventDetailsResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class EventDetails implements Serializable {

    private String mId;
    private String mAbout;
    private String mName;
    private String mSlug;
    private String mAddress;
    private String mAvatar;
    private String mCreated;
    private String mLocation;
    private boolean isBookmarked;
    private String bookmarkId;
    private String mActionType = "";
    private String mActionLink = "";
    private String mActionTitle = "";
    /**
     * Holds the cached result of parsing mCreated, filled in by getDate rather than by the
     * constructor.
     */
    private Date startDate;
    private String mThumbUrl;
    private boolean showFullDescription;
    private EventMetaData metaData;

    public EventDetails(EventDetailsResponse.EventResponse event) {
        mId = event.unique_id;
        mAbout = event.about;
        mName = event.name;
        mSlug = event.slug;
        mAddress = event.address;
        mAvatar = event.backgroundUrl;
        // mCreated holds the event's start date string, which getDate later parses.
        mCreated = event.start_date;
        mLocation = event.location;
        // The response's bookmark info is read without a null check, so it must be present.
        isBookmarked = event.bookmarkInfo.is_bookmarked;
        bookmarkId = event.bookmarkInfo.bookmark_id;
        // Without an action, the three action fields keep their empty-string initial values
        // instead of becoming null.
        if (event.action != null) {
            mActionType = event.action.type;
            mActionLink = event.action.link;
            mActionTitle = event.action.title;
        }
        mThumbUrl = event.thumbUrl;
        showFullDescription = event.show_full_description;
        // EventMetaData turns a null meta data into an empty group, so metaData and its upcoming
        // group are non-null after this line.
        metaData = new EventMetaData(event.metaData);
    }

    public String getId() {
        return mId;
    }

    public String getAbout() {
        return mAbout;
    }

    public String getName() {
        return mName;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getActionType() {
        return mActionType;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    /**
     * Returns false when the response had no meta data, because the substituted group has zero
     * items.
     */
    public boolean hasUpcomingEvents() {
        return metaData.getUpcoming().getItems().size() > 0;
    }

    public GroupEvent getUpcomingEvents() {
        return metaData.getUpcoming();
    }

    public Date getDate() {
        // The parse happens once; if TextUtils.getDate returns null, the next call tries again.
        if (startDate == null) {
            startDate = TextUtils.getDate(mCreated);
        }
        return startDate;
    }

    public boolean isShowFullDescription() {
        return showFullDescription;
    }

    public String getThumbnail() {
        return mThumbUrl;
    }
}
