/*
 * Full firm record: contact and location details, tags, posted jobs, members, counters, bookmark
 * state and a NewsMeta block.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class FirmDataResponse {
    public String type;
    public String unique_id;
    public String name;
    /**
     * Tags, jobs and members start as empty lists rather than null.
     */
    public ArrayList<TagItemResponse> tags = new ArrayList<>();
    /**
     * Jobs and members use the feed package's JobDataResponse and ProfileDataResponse, not the
     * same-named classes in this package.
     */
    public ArrayList<com.pribedor.android.model.raw.feed.JobDataResponse> jobs = new ArrayList<>();
    public ArrayList<com.pribedor.android.model.raw.feed.ProfileDataResponse> members = new ArrayList<>();
    public PairRaw country;
    public String linkedin_id;
    public String phone_number;
    public String modified;
    public String avatar;
    public String address;
    public String city;
    public String zip_code;
    public String state;
    public String created;
    public String slug;
    public String firm_type;
    public String email;
    public String website;
    public String about;
    /**
     * The three primary fields are typed as Object, so callers must check their runtime type
     * before using them.
     */
    public Object primary_asset;
    public Object primary_geography;
    public Object primary_sector;
    public String aum;
    /**
     * Counts are boxed Integer and can hold null, unlike an int.
     */
    public Integer members_count;
    public Integer news_count;
    public String thumbUrl;
    public BookmarkInfoResponse bookmarkInfo;
    public NewsMeta metaData;
}
