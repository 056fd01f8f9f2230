/*
 * Notification record identified by id, with a to field, display content, a list of actions, read,
 * ephemeral and actionable flags, and a related item that has its own bookmark info.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.interfaces.IUnique;
import com.pribedor.android.model.raw.BookmarkInfoResponse;

import java.util.ArrayList;

public class NotificationDataResponse implements IUnique {
    public String id;
    public ArrayList<Action> actions = new ArrayList<Action>();
    public String type;
    public String to;
    public Content content;
    public String created;
    public boolean is_ephemeral;
    public boolean is_actionable;
    public boolean is_read;
    public Related related_to;

    /**
     * Action, Content and Related are inner (non-static) classes, so each instance is bound to an
     * enclosing NotificationDataResponse.
     */
    public class Action {
        public String type;
        public String label;
        public String action;
        public String apkUri;
        public String apiUrl;
    }

    public class Content {
        public String title;
        public String description;
        public String image_url;
    }

    public class Related {
        public String unique_id;
        public String type;
        public String headerImageUrl;
        public String description;
        public String contentUrl;
        public String title;
        public String additionalInfo;
        public String pictureUrl;
        public String videoUrl;
        public String sourceUrl;
        public String imageRatio;
        public String thumbUrl;
        public BookmarkInfoResponse bookmarkInfo;
    }

    /**
     * Returns id rather than unique_id, because this class does not extend BaseFeedItemResponse.
     */
    @Override
    public String getId() {
        return id;
    }
}
