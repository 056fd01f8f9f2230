/*
 * Detail of one ranking: obj carries its id, slug, name, description, publish time, images,
 * bookmark info and the ranked profiles.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.BookmarkInfoResponse;

import java.util.ArrayList;

public class RankingDetailsResponse extends BaseResponse {
    public RankingDetailsObj obj;

    public class RankingDetailsObj {
        public String unique_id;
        public String slug;
        public String name;
        public String brief_description;
        public String published;
        public String thumbUrl;
        public String image;
        public BookmarkInfoResponse bookmarkInfo;
        /**
         * Starts as an empty list, so it is non-null on a newly built object unless replaced.
         */
        public ArrayList<ProfilesObj> listitem_set = new ArrayList<>();
    }

    public class ProfilesObj {
        public String profile_unique_id;
        /**
         * rank and is_featured are strings, not numbers or booleans, so any sorting or flag test
         * has to convert them first.
         */
        public String rank;
        public String name;
        public String avatar;
        public String brief_bio;
        public String professional_headline;
        public String is_featured;
        public String firm_name;
        public String firm_unique_id;
        public String firm_logo;
        public String news_url;
        public String news_title;
        public String thumbUrl;
    }
}
