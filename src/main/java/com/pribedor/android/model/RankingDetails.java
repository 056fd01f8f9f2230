/*
 * Turns a ranking detail response into a display model. The constructor reads everything from the
 * response's obj, formats the published date for display and converts listitem_set to profile
 * items through DataWrapper. Apart from the public thumbUrl, values are read only through getters.
 * Because the class is Serializable, its field types, including the profile items, must be
 * serializable for Java serialization to succeed.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.RankingDetailsProfileItem;
import com.pribedor.android.api.response.RankingDetailsResponse;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RankingDetails implements Serializable {
    private String uniqueId;
    private String title;
    private String since;
    private String pictureUrl;
    private String description;
    public String thumbUrl;
    /**
     * The initial empty list is replaced in the constructor by whatever DataWrapper returns.
     */
    private ArrayList<RankingDetailsProfileItem> mProfiles = new ArrayList<>();
    private boolean isBookmarked;
    private String bookmarkId;

    public RankingDetails(RankingDetailsResponse rankingDetailsResponse) {
        // obj and obj.bookmarkInfo are dereferenced without null checks, so a response lacking
        // either throws NullPointerException here.
        uniqueId = rankingDetailsResponse.obj.unique_id;
        title = rankingDetailsResponse.obj.name;
        // since holds the formatted display string, not the raw published value.
        since = TextUtils.formatDateForRanking(rankingDetailsResponse.obj.published);
        pictureUrl = rankingDetailsResponse.obj.image;
        description = rankingDetailsResponse.obj.brief_description;
        mProfiles = DataWrapper.convertToRankingDetailsProfile(rankingDetailsResponse.obj.listitem_set);
        isBookmarked = rankingDetailsResponse.obj.bookmarkInfo.is_bookmarked;
        bookmarkId = rankingDetailsResponse.obj.bookmarkInfo.bookmark_id;
        thumbUrl = rankingDetailsResponse.obj.thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSince() {
        return since;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<RankingDetailsProfileItem> getProfiles() {
        return mProfiles;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }
}
