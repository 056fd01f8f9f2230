/*
 * Holds one syndicate record in public fields: its title and status, several date strings,
 * bookmark info, documents, and lead and follower profiles.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.model.raw.feed.ProfileDataResponse;

import java.util.ArrayList;

public class SyndicateDataResponse {
    public String title;
    public String slug;
    public boolean access;
    public String summary;
    public BookmarkInfoResponse bookmarkInfo;
    public String unique_id;
    public String status;
    public String close_date;
    public String updated;
    public String target_close_date;
    public String final_close_date;
    public String created;
    /**
     * These three lists start empty rather than null, until a caller or deserializer replaces
     * them.
     */
    public ArrayList<SyndicateDocsResponse> documents = new ArrayList<>();
    public ArrayList<ProfileDataResponse> leads = new ArrayList<>();
    public ArrayList<ProfileDataResponse> followers = new ArrayList<>();
    public String pictureUrl;
    public String thumbUrl;

}
