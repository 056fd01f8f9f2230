/*
 * Event detail payload whose obj holds one event: ids, name, description, dates, place, images,
 * plus bookmark info, metadata and an action.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.ActionInfoResponse;
import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.EventMetaDataRaw;

public class EventDetailsResponse extends BaseResponse {

    public EventResponse obj;

    public class EventResponse {
        public String unique_id;
        public String slug;
        public String name;
        public String about;
        /**
         * The date fields are plain strings; no parsing or format check happens here.
         */
        public String start_date;
        public String end_date;
        public String created;
        public String address;
        public String location;
        public String thumbUrl;
        public String backgroundUrl;
        /**
         * Primitive boolean, so it defaults to false.
         */
        public boolean show_full_description;

        public BookmarkInfoResponse bookmarkInfo;
        public EventMetaDataRaw metaData;
        public ActionInfoResponse action;
    }

}
