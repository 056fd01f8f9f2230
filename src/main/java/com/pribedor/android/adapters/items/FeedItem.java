/*
 * Base for every feed entry: holds shared content fields, a public type tag and optional mention
 * metadata, and leaves each subclass to define its unique id.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.model.NewsMetaData;

import java.io.Serializable;

public abstract class FeedItem implements Serializable {
    public enum Type {
        SIMPLE_NEWS, FEATURED_NEWS, RANKING, VIDEO_NEWS, JOB, SNH, EVENT, PROFILE, SYNDICATE,
        PROMO, NOTIFICATION, UNDEFINED, FIRM, NEWS, CONFERENCE;

        public static Type getByName(String name) {
            Type[] values = values();
            for (Type value : values) {
                // Unlike BookmarkItem.Type, this lookup ignores case, so "event" maps to EVENT;
                // unknown names and null give UNDEFINED.
                if (value.name().equalsIgnoreCase(name))
                    return value;
            }
            return UNDEFINED;
        }
    }

    protected String id;
    protected String title = "";
    protected String description;
    protected String additionalInfo;
    protected String pictureUrl;
    public String sequenceId = "";

    public Type mType;

    protected NewsMetaData metaData;

    public abstract String getUniqueId();

    public boolean hasMentioned() {
        // False when no metadata is attached; otherwise the answer comes from NewsMetaData.
        return metaData != null && metaData.hasMentioned();
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type mType) {
        this.mType = mType;
    }
}
