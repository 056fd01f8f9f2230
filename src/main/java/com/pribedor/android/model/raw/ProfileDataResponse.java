/*
 * Person profile record with name parts, headline, location, and firm and country as plain
 * strings. It also holds investor level and type, bookmark state, an action, and tags with mutual
 * interests and contacts.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class ProfileDataResponse {
    public String prefix;
    public String suffix;
    public String professional_headline;
    public String unique_id;
    public String first_name;
    public String last_name;
    public String location;
    /**
     * The three lists start empty rather than null.
     */
    public ArrayList<TagItemResponse> mutual_interests = new ArrayList<>();
    public String thumbUrl;
    public BookmarkInfoResponse bookmarkInfo;
    public String avatar;
    public String company_name;
    public String firm_id;
    public String firm_logo;
    public String country_code;
    public String country;
    public String phone_number;
    public String summary;

    public InvestorLevel investor_level;
    public InvestorType investor_type;

    public ActionInfoResponse action;
    public ArrayList<TagItemResponse> tags = new ArrayList<>();
    /**
     * Mutual contacts use the feed package's ProfileDataResponse, a different class with the same
     * name.
     */
    public ArrayList<com.pribedor.android.model.raw.feed.ProfileDataResponse> mutual_contacts = new ArrayList<>();
}
