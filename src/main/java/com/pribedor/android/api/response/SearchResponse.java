/*
 * Search result page holding from and count integers, category tags, and results typed as
 * FeedTypeResponse entries.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.feed.FeedTypeResponse;

import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    public int from;
    public int count;
    public ArrayList<Tag> tags;
    public ArrayList<FeedTypeResponse> result;


    /**
     * Tag has the same two string fields as AllConfigResponse.SearchCategorie.
     */
    public class Tag {
        public String displayName;
        public String code;
    }

    /**
     * Every field is a string, including imageRatio, so no conversion happens here.
     */
    public class SearchItem {
        public String unique_id;
        public String created;
        public String imageRatio;
        public String title;
        public String description;
        public String thumbUrl;
        public String pictureUrl;
        public String contentUrl;
        public String videoUrl;
        public String sourceUrl;
        public String additionalInfo;
        public BookmarkInfo bookmarkInfo;
    }

    /**
     * bookmark_id and created are kept as strings; is_bookmarked is a primitive that defaults to
     * false.
     */
    public class BookmarkInfo {
        public boolean is_bookmarked;
        public String bookmark_id;
        public String created;
    }

}
