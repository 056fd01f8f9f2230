/*
 * Converts a firm data response into a serializable firm model. It copies the scalar fields, turns
 * tags and members into app item lists through DataWrapper, and flattens the bookmark info into
 * two fields. When the response carries meta data, it builds a NewsMetaData and gives it the
 * firm's id and name. That object's tag items then replace the tags converted from the response.
 * Most fields have getters and setters. getAdditionalInfo and getCountryInfo derive display
 * strings from the website, country and AUM fields.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.raw.FirmDataResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FirmDetails implements Serializable {

    private String mCreated;
    private String mModified;
    private String mName;
    private String mSlug;
    private String mUniqueId;
    private String mAbout;
    private String mType;
    /**
     * The constructor replaces a null website with an empty string, and getAdditionalInfo calls
     * replaceFirst on this field without a null check. setWebsite must therefore receive a
     * non-null value.
     */
    private String mWebsite = "";
    private String mPhoneNumber;
    private String mEmail;
    private String mAddress;
    private String mCity;
    private String mState;
    private String mZipCode;
    private String mCountry;
    private String mLinkedInId;
    private String mAvatar;
    private String mAum;
    private ArrayList<Tag> mTags = new ArrayList<>();
    private Object mPrimaryAsset;
    private Object mPrimarySector;
    private Object mPrimaryGeography;
    private Integer mMembersCount;
    private Integer mNewsCount;
    /**
     * This field is public and also readable through getThumbnail.
     */
    public String thumbUrl;
    private ArrayList<FeedProfileItem> mMembers = new ArrayList<>();
    private boolean isBookmarked;
    private String bookmarkId;
    /**
     * Stays null when the response had no meta data; hasMetaData reports this case.
     */
    public NewsMetaData newsMetaData;

    public FirmDetails(FirmDataResponse firm) {

        mCreated = firm.created;
        mModified = firm.modified;
        mName = firm.name;
        mSlug = firm.slug;
        mUniqueId = firm.unique_id;
        mAbout = firm.about;
        mType = firm.type;
        mWebsite = firm.website != null ? firm.website : "";
        mPhoneNumber = firm.phone_number;
        mEmail = firm.email;
        mAddress = firm.address;
        mCity = firm.city;
        mState = firm.state;
        mZipCode = firm.zip_code;
        // The country object is flattened to its display title, or to an empty string when the
        // response has none.
        mCountry = firm.country != null ? firm.country.display_title : "";
        mLinkedInId = firm.linkedin_id;
        mAvatar = firm.avatar;
        mAum = firm.aum;
        // This first tag list is overwritten further down whenever the response has meta data.
        mTags = DataWrapper.convertToTags(firm.tags);
        mPrimaryAsset = firm.primary_asset;
        mPrimarySector = firm.primary_sector;
        mPrimaryGeography = firm.primary_geography;
        mMembersCount = firm.members_count;
        mNewsCount = firm.news_count;
        mMembers = DataWrapper.convertToProfileItemsList(firm.members);
        thumbUrl = firm.thumbUrl;
        // Bookmark info is dereferenced without a check, so every firm response must carry it.
        isBookmarked = firm.bookmarkInfo.is_bookmarked;
        bookmarkId = firm.bookmarkInfo.bookmark_id;

        if (firm.metaData != null) {
            newsMetaData = new NewsMetaData(firm.metaData);
            // The id and name passed here come from fields assigned earlier in this constructor,
            // so those assignments must stay above this call.
            newsMetaData.setFirmInfo(mUniqueId, mName);
            // With meta data present, the tags from firm.tags are discarded and the news meta data
            // tags are used instead.
            mTags = DataWrapper.convertNewsTagsToTags(newsMetaData.getTags().getItems());
        }
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        mCreated = created;
    }

    public String getModified() {
        return mModified;
    }

    public void setModified(String modified) {
        mModified = modified;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public String getAbout() {
        return mAbout;
    }

    public void setAbout(String about) {
        mAbout = about;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public String getAdditionalInfo(){
        String result = mWebsite.replaceFirst("^(http://|https://)", "");
        return result;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getLinkedInId() {
        return mLinkedInId;
    }

    public void setLinkedInId(String linkedInId) {
        mLinkedInId = linkedInId;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getAum() {
        return mAum;
    }

    public void setAum(String aum) {
        mAum = aum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public ArrayList<Tag> getTags() {
        return mTags;
    }

    public void setTags(ArrayList<Tag> tags) {
        mTags = tags;
    }

    public Object getPrimaryAsset() {
        return mPrimaryAsset;
    }

    public void setPrimaryAsset(Object primaryAsset) {
        mPrimaryAsset = primaryAsset;
    }

    public Object getPrimarySector() {
        return mPrimarySector;
    }

    public void setPrimarySector(Object primarySector) {
        mPrimarySector = primarySector;
    }

    public Object getPrimaryGeography() {
        return mPrimaryGeography;
    }

    public void setPrimaryGeography(Object primaryGeography) {
        mPrimaryGeography = primaryGeography;
    }

    public Integer getMembersCount() {
        return mMembersCount;
    }

    public void setMembersCount(Integer membersCount) {
        mMembersCount = membersCount;
    }

    public Integer getNewsCount() {
        return mNewsCount;
    }

    public void setNewsCount(Integer newsCount) {
        mNewsCount = newsCount;
    }

    public ArrayList<FeedProfileItem> getMembers() {
        return mMembers;
    }

    public void setMembers(ArrayList<FeedProfileItem> members) {
        mMembers = members;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public boolean hasMetaData() {
        return newsMetaData != null;
    }

    public NewsMetaData getMetaData() {
        return newsMetaData;
    }

    /**
     * Builds a label from the country and the AUM. As a side effect, it may rewrite mCountry and
     * mAum, which later getter calls then see.
     */
    public String getCountryInfo() {
        // Writes an empty string back into mCountry whenever TextUtils.isEmpty reports it as
        // empty.
        if (TextUtils.isEmpty(mCountry)) {
            mCountry = "";
        }
        float aumValue = 0;
        try {
            // A null or non-numeric mAum throws here. The catch then clears the mAum field to an
            // empty string and leaves aumValue at 0.
            aumValue = Float.parseFloat(mAum);
        } catch (Exception e) {
            e.printStackTrace();
            mAum = "";
        }
        // The label prints the original AUM string, not the parsed float. Country "US" with AUM
        // "12.50" gives "US | AUM $12.50". With AUM "0" or an unparseable AUM, the result is just
        // "US". No country with AUM "12.50" gives "AUM $12.50". With neither, the result is empty.
        if (!TextUtils.isEmpty(mCountry) && aumValue != 0) {
            return String.format("%s | %s $%s", mCountry, "AUM", mAum);
        } else if (aumValue == 0 && !TextUtils.isEmpty(mCountry)) {
            return mCountry;
        } else if (aumValue != 0 && TextUtils.isEmpty(mCountry)) {
            return String.format("%s $%s", "AUM", mAum);
        } else {
            return "";
        }
    }
}
