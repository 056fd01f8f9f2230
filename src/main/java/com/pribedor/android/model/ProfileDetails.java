/*
 * Builds a profile view model from a ProfileDataWithMetaResponse. The constructor copies the
 * scalar fields and turns null headline and summary into "". It converts mutual interests and
 * contacts through DataWrapper, and reads bookmark info, which must be present. It then applies
 * the optional action, firm, country and metadata sections, each guarded by a null check. Tags are
 * derived from the metadata's tag list. The metadata field is transient, so after Java
 * serialization getMetaData returns null while the tag list survives.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.raw.InvestorLevel;
import com.pribedor.android.model.raw.InvestorType;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileDetails implements Serializable {

    private String mUniqueId;
    private String mPrefix;
    private String mFirstName;
    private String mLastName;
    private String mSuffix;
    private String mProfessionalHeadline;
    private String mLocation;
    private String mCountry;
    private String mCountryCode;
    private String mSummary;
    private InvestorType mInvestorType;
    private InvestorLevel mInvestorLevel;
    private String mAvatar;
    /**
     * Public, and also read through getThumbnail.
     */
    public String thumbUrl;
    private String mFirmLogo;
    private String mImagePath;
    private ArrayList<Tag> mMutualInterests;
    private ArrayList<Tag> mTags;
    /**
     * Skipped by Java serialization, so it is null in a deserialized copy. It is also null when
     * the response had no metaData.
     */
    private transient NewsMetaData newsMetaData;
    private ArrayList<FeedProfileItem> mContacts;
    private String firmLogo;
    private String firmTitle;
    private String firmId;
    private String phoneNumber;
    private boolean isBookmarked;
    private String bookmarkId;
    /**
     * These stay "" when the response carries no action.
     */
    private String mActionType = "";
    private String mActionLink = "";
    private String mActionTitle = "";

    public ProfileDetails(ProfileDataWithMetaResponse response) {
        // Starts as "" so the country code is never null, whether or not a country is present.
        this.mCountryCode = "";

        mUniqueId = response.unique_id;
        mPrefix = response.prefix;
        mFirstName = response.first_name;
        mLastName = response.last_name;
        mSuffix = response.suffix;
        // A null headline becomes "" so callers can treat it as text without a null check.
        mProfessionalHeadline = (response.professional_headline == null) ?
                "" : response.professional_headline;
        mLocation = response.location;
        // The summary is trimmed, so surrounding whitespace is dropped; null becomes "".
        mSummary = (response.summary == null) ? "" : response.summary.trim();
        mInvestorType = response.investor_type;
        mInvestorLevel = response.investor_level;
        mAvatar = response.avatar;
        mMutualInterests = DataWrapper.convertToTags(response.mutual_interests);
        mContacts = DataWrapper.convertToProfileItemsList(response.mutual_contacts);
        // response.bookmarkInfo is read without a null check, so it must be present.
        isBookmarked = response.bookmarkInfo.is_bookmarked;
        bookmarkId = response.bookmarkInfo.bookmark_id;
        // When an action exists, its type, link and title replace the "" defaults as given, even
        // if some of them are null.
        if(response.action != null) {
            mActionType = response.action.type;
            mActionLink = response.action.link;
            mActionTitle = response.action.title;
        }
        phoneNumber = response.phone_number;
        thumbUrl = response.thumbUrl;
        // Without a firm, mFirmLogo, firmTitle and firmId remain null.
        if(response.firm != null) {
            mFirmLogo = response.firm.logo;
            firmTitle = response.firm.display_title;
            firmId = response.firm.unique_id;
        }
        // Without a country, mCountry stays null. An empty or missing code falls back to "".
        if (response.country != null) {
            mCountry = response.country.display_title;
            mCountryCode = TextUtils.isEmpty(response.country.code) ? "" : response.country.code;
        }
        // Without metaData, both newsMetaData and mTags stay null.
        if(response.metaData != null) {
            newsMetaData = new NewsMetaData(response.metaData);
            // getTags() is never null here, because NewsMetaData substitutes an empty NewsTags for
            // a missing raw tag list.
            mTags = DataWrapper.convertNewsTagsToTags(newsMetaData.getTags().getItems());
        }

    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public ArrayList<FeedProfileItem> getContacts() {
        return mContacts;
    }

    public void setContacts(ArrayList<FeedProfileItem> contacts) {
        this.mContacts = contacts;
    }

    /**
     * Returns mFirmLogo, which the constructor and setFirmLogo set.
     */
    public String getFirmLogo() {
        return mFirmLogo;
    }

    public void setFirmLogo(String firmLogo) {
        this.mFirmLogo = firmLogo;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.mUniqueId = uniqueId;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String name) {
        this.mFirstName = name;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        this.mSuffix = suffix;
    }

    public String getProfessionalHeadline() {
        return mProfessionalHeadline;
    }

    public void setProfessionalHeadline(String professionalHeadline) {
        this.mProfessionalHeadline = professionalHeadline;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public String getCountry() {
        return mCountry;
    }

    /**
     * Returns "" rather than null, as set up in the constructor.
     */
    public String getCountryCode() { return mCountryCode;  }

    public void setCountry(String countryTitle) {
        this.mCountry = countryTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    public InvestorType getInvestorType() {
        // Returns a new empty InvestorType("", "") when none is set. Changes made to that
        // placeholder are not stored back in this object.
        return mInvestorType == null ? new InvestorType("", "") : mInvestorType ;
    }

    public void setInvestorType(InvestorType investorType) {
        this.mInvestorType = investorType;
    }

    public void setInvestorLevel(InvestorLevel investorLevel) {
        this.mInvestorLevel = investorLevel;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public ArrayList<Tag> getTags() {
        return mTags;
    }

    public void setTags(ArrayList<Tag> tags) {
        this.mTags = tags;
    }

    /**
     * Returns firmTitle, which the constructor takes from the firm's display_title and
     * setCompanyName overwrites.
     */
    public String getCompanyName() {
        return firmTitle;
    }

    public void setCompanyName(String company) {
        this.firmTitle = company;
    }

    public ArrayList<Tag> getMutualInterests() {
        return mMutualInterests;
    }

    public void setMutualInterests(ArrayList<Tag> mMutualInterests) {
        this.mMutualInterests = mMutualInterests;
    }

    public InvestorLevel getInvestorLevel() {
        // Like getInvestorType, returns a new empty placeholder when unset, and that placeholder
        // is not kept.
        return mInvestorLevel == null ? new InvestorLevel("", "") : mInvestorLevel;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public String getActionLink() {
        return mActionLink;
    }

    public void setActionLink(String mActionLink) {
        this.mActionLink = mActionLink;
    }

    public String getActionTitle() {
        return mActionTitle;
    }

    public void setActionTitle(String mActionTitle) {
        this.mActionTitle = mActionTitle;
    }

    public NewsMetaData getMetaData() {
        return newsMetaData;
    }
}
