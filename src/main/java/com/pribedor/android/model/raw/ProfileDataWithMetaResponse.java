/*
 * Profile variant that otherwise mirrors ProfileDataResponse. Here firm and country are nested
 * objects, and a NewsMeta block is attached.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;

public class ProfileDataWithMetaResponse {
    public String prefix;
    public String suffix;
    public String professional_headline;
    public String unique_id;
    public String first_name;
    public String last_name;
    public String location;
    public ArrayList<TagItemResponse> mutual_interests = new ArrayList<>();
    public String thumbUrl;
    public BookmarkInfoResponse bookmarkInfo;
    public String avatar;
    /**
     * Starts as an empty ProfileFirm, so callers can read firm's fields without first checking
     * firm for null.
     */
    public ProfileFirm firm = new ProfileFirm();
    public ProfileCountry country;
    public String phone_number;
    public String summary;

    public NewsMeta metaData;

    public InvestorLevel investor_level;
    public InvestorType investor_type;

    public ActionInfoResponse action;
    public ArrayList<TagItemResponse> tags = new ArrayList<>();
    public ArrayList<com.pribedor.android.model.raw.feed.ProfileDataResponse> mutual_contacts = new ArrayList<>();

    /**
     * Returns the country's code, or an empty string when country is null or TextUtils.isEmpty
     * rejects the code. For example, a null country gives "".
     */
    public String getCountryCode(){
        if(country != null && !TextUtils.isEmpty(country.code)){
            return country.code;
        }
        return "";
    }
}
