/*
 * Models one notification, keyed by a type string taken from the constants below. The constructor
 * stores the id, recipient and type, converts createdAt to local time through
 * TextUtils.getLocalTime, and picks an action phrase from the type. The static helpers find which
 * type key a Bundle carries and test whether a type belongs to the feed set or the simple set.
 * Content, related-item, bookmark and styled-description fields are filled in by setters after
 * construction.
 */
package com.pribedor.android.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Notification implements Serializable {
    public static final String PROFILE_VIEW = "NMSG_BASIC_PROFILE_VIEW";
    public static final String EVENT_RSVP = "NMSG_BASIC_EVENT_RSVP";
    public static final String NEWS_MENTIONING = "NMSG_BASIC_NEWS_MENTIONING";
    public static final String PROFILE_JOINED = "NMSG_BASIC_PROFILE_JOINED";

    public static final String ACTIONABLE_EVENT_NEW = "NMSG_ACTIONABLE_EVENT_NEW";
    public static final String ACTIONABLE_EVENT_RSVP = "NMSG_ACTIONABLE_EVENT_RSVP";
    public static final String ACTIONABLE_EVENT_SYNDICATE_NEW = "NMSG_ACTIONABLE_SYNDICATE_NEW";
    public static final String ACTIONABLE_SYNDICATE_GRANTED = "NMSG_ACTIONABLE_SYNDICATE_GRANTED";
    public static final String ACTIONABLE_PROFILE_CONGRATS = "NMSG_ACTIONABLE_PROFILE_CONGRATS";
    public static final String SYS_FEED_UPDATE = "NMSG_SYS_FEED_UPDATE";

    /**
     * getNotificationTypeIn scans this array in order, so the earlier entry wins when a Bundle
     * holds several type keys.
     */
    public static final String[] NOTIFICATION_TYPES = {PROFILE_VIEW, EVENT_RSVP, NEWS_MENTIONING,
            PROFILE_JOINED, ACTIONABLE_EVENT_NEW, ACTIONABLE_EVENT_RSVP, ACTIONABLE_EVENT_SYNDICATE_NEW,
            ACTIONABLE_SYNDICATE_GRANTED, ACTIONABLE_PROFILE_CONGRATS, SYS_FEED_UPDATE};


    /**
     * The feed set holds the six ACTIONABLE and SYS types, and the simple set holds the four BASIC
     * ones. Together they cover every entry of NOTIFICATION_TYPES with no overlap.
     */
    public static final String[] FEED_NOTIFICATION_TYPES = {ACTIONABLE_EVENT_NEW,
            ACTIONABLE_EVENT_RSVP, ACTIONABLE_EVENT_SYNDICATE_NEW,
            ACTIONABLE_SYNDICATE_GRANTED, ACTIONABLE_PROFILE_CONGRATS, SYS_FEED_UPDATE};

    public static final String[] SIMPLE_NOTIFICATION_TYPES = {PROFILE_VIEW, EVENT_RSVP,
            NEWS_MENTIONING, PROFILE_JOINED};

    private String type;
    private String to;
    private long timestamp;
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String related_to_id;
    private String related_to_type;
    private ArrayList<Action> actions;
    /**
     * These are public and written directly rather than through setters.
     */
    public String pushTitle;
    public String pushDescription;
    private boolean ephemeral;
    private boolean read;
    private boolean actionable;
    private String actionMsg;
    /**
     * setSimple sets this to true, and no method sets it back to false.
     */
    private boolean isSimple;
    /**
     * Content fields start as "", so their getters return empty strings until the setters run.
     */
    private String contentTitle = "";
    private String contentUrl = "";
    private String contentAdditionalInfo = "";
    private String contentBookmarkId = "";
    private String contentDescription = "";
    private String contentVideoUrl = "";
    private String contentThumnalUrl = "";
    private boolean bookmarked;
    private float sourceImageRatio;

    /**
     * eventType must not be null because makeActionMsg calls equals on it. actions starts as an
     * empty list so addAction can append right away.
     */
    public Notification(@NonNull String id,
                        @NonNull String to,
                        @NonNull String eventType,
                        @NonNull String createdAt) {
        this.actions = new ArrayList<>();
        this.id = id;
        this.to = to;
        this.type = eventType;
        this.timestamp = TextUtils.getLocalTime(createdAt);

        // Runs after type is assigned because it reads type. Its return value is discarded; the
        // result lives in actionMsg.
        makeActionMsg();
    }

    /**
     * Each simple type maps to a phrase that starts with a space, so it can follow a name. For
     * example, PROFILE_VIEW yields " viewed your profile". Every other type, including all feed
     * types, gets "".
     */
    private String makeActionMsg() {

        if (type.equals(PROFILE_VIEW)) {
            this.actionMsg = " viewed your profile";
        } else if (type.equals(EVENT_RSVP)) {
            this.actionMsg = " just RSVP for the event you are attending";
        } else if (type.equals(NEWS_MENTIONING)) {
            this.actionMsg = " was mentioned in the news";
        } else if (type.equals(PROFILE_JOINED)) {
            this.actionMsg = " joined trusted insight";
        } else {
            this.actionMsg = "";
        }
        return this.actionMsg;
    }

    public boolean isActionable() {
        return actionable;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    public boolean isEphemeral() {
        return ephemeral;
    }

    public void setEphemeral(boolean ephemeral) {
        this.ephemeral = ephemeral;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public String getRecipientId() {
        return to;
    }

    public String getType() {
        return type;
    }

    public String getRelatedTo() {
        return related_to_id;
    }

    public String getRelatedType() {
        return related_to_type;
    }

    public void addAction(Action action) {
        this.actions.add(action);
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setContent(String imageUrl, String title, String description) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setRelatedTo(String related_to_id, String related_to_type) {
        this.related_to_id = related_to_id;
        this.related_to_type = related_to_type;
    }

    /**
     * Reuses title for the message and description for the time string, overwriting anything
     * setContent stored there.
     */
    public void setSimple(String msg, String time) {
        this.isSimple = true;
        this.title = msg;
        this.description = time;
    }

    public String getActionMessage() {
        return actionMsg;
    }

    /**
     * Returns false only for PROFILE_VIEW and PROFILE_JOINED. Every other type, including unknown
     * ones, returns true.
     */
    public boolean hasCompleteTitle() {
        return !this.type.equals(PROFILE_VIEW) && !this.type.equals(PROFILE_JOINED);
    }

    /**
     * Null until setStyledDescription is called; nothing in this class derives it from
     * description.
     */
    private SpannableString styledDescription;

    public SpannableString getStyledDescription() {
        return styledDescription;
    }

    public void setStyledDescription(SpannableString description) {
        styledDescription = description;
    }

    public long getTime() {
        return timestamp;
    }

    /**
     * Returns the first type in NOTIFICATION_TYPES that appears as a key in extras. For example, a
     * Bundle with both PROFILE_VIEW and SYS_FEED_UPDATE keys yields PROFILE_VIEW. Returns "" when
     * no key matches. extras must not be null.
     */
    public static String getNotificationTypeIn(Bundle extras) {
        for (String type : NOTIFICATION_TYPES) {
            if (extras.containsKey(type)) {
                return type;
            }
        }
        return "";
    }

    /**
     * Picks the feed or simple array and checks for an exact match; a null type returns false. For
     * example, typeInSet(true, PROFILE_VIEW) is false, while typeInSet(false, PROFILE_VIEW) is
     * true.
     */
    public static boolean typeInSet(boolean isFeed, String type) {
        String[] notificationTypes = isFeed ? FEED_NOTIFICATION_TYPES : SIMPLE_NOTIFICATION_TYPES;
        for (String notificationType : notificationTypes) {
            if (type != null && type.equals(notificationType)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUpdate() {
        // The comparison starts from the constant, so a null type gives false rather than an
        // exception.
        return SYS_FEED_UPDATE.equals(type);
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentAdditionalInfo() {
        return contentAdditionalInfo;
    }

    public void setContentAdditionalInfo(String contentAdditionalInfo) {
        this.contentAdditionalInfo = contentAdditionalInfo;
    }

    public String getContentBookmarkId() {
        return contentBookmarkId;
    }

    public void setContentBookmarkId(String contentBookmarkId) {
        this.contentBookmarkId = contentBookmarkId;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public String getContentVideoUrl() {
        return contentVideoUrl;
    }

    public void setContentVideoUrl(String contentVideoUrl) {
        this.contentVideoUrl = contentVideoUrl;
    }

    public String getContentThumnalUrl() {
        return contentThumnalUrl;
    }

    public void setContentThumnalUrl(String contentThumnalUrl) {
        this.contentThumnalUrl = contentThumnalUrl;
    }

    public boolean isBookmarked() {
        return false;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public float getSourceImageRatio() {
        return sourceImageRatio;
    }

    public void setSourceImageRatio(float sourceImageRatio) {
        this.sourceImageRatio = sourceImageRatio;
    }
}
