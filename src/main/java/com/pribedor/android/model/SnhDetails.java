/*
 * Builds a display model from an SNH data response. Plain fields are copied, the firm id and link
 * text come from the nested plan, and a details line is composed from cached string resources, the
 * mandate size and the posted date. metaData wraps the related and other job groups behind has and
 * get methods. The no-argument constructor gives an instance that isEmpty reports as empty, but
 * one whose job-group methods cannot be used.
 */
package com.pribedor.android.model;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.SNHDataResponse;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class SnhDetails implements Serializable {

    private String id;
    private String type;
    private String sourceLink;
    private String firmId;
    private String titleData;

    private String linkData;
    private String planDisplay;
    private String detailsData;
    private String descriptionData;
    private String bookmarkId;
    private boolean bookmarks;
    private JobSnhMetaData metaData;
    private boolean showFullDesciption;

    public SnhDetails(SNHDataResponse response) {
        this.id = response.unique_id;
        this.type = response.announcement_type;
        this.sourceLink = response.source_link;
        // plan and bookmarkInfo are dereferenced without checks, so the response must contain
        // both.
        this.firmId = response.plan.unique_id;
        this.titleData = response.title;
        this.linkData = response.plan.name;
        this.planDisplay = response.plan_asset_display;
        // The line reads "<mandate label>: <size> • <posted label> <date>"; size 50M and date D
        // give "<mandate label>: 50M • <posted label> D".
        this.detailsData =
                TextUtils.getCachedRes(R.string.snh_mandate) + ": " +
                response.mandate_size +
                " \u2022 " +
                TextUtils.getCachedRes(R.string.snh_posted) +
                " " +
                response.announcement_published_date;
        this.descriptionData = response.description;
        this.bookmarkId = response.bookmarkInfo.bookmark_id;
        this.bookmarks = response.bookmarkInfo.is_bookmarked;
        this.showFullDesciption = response.show_full_description;
        this.metaData = new JobSnhMetaData(response.metaData);
    }

    public SnhDetails() {
    }

    public String getPlanDisplay() {
        return planDisplay;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getTitleData() {
        return titleData;
    }

    public String getLinkData() {
        return linkData;
    }

    public String getDetailsData() {
        return detailsData;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public boolean isBookmarks() {
        return bookmarks;
    }

    public String getDescriptionData() {
        return descriptionData;
    }

    public boolean isEmpty() {
        // Only id decides emptiness: it is true for the no-argument instance and also when the
        // response had a null unique_id.
        return id == null;
    }

    public boolean hasOtherJobs() {
        // metaData is set only by the response constructor, so this and the other job-group
        // methods throw NullPointerException on an instance from the no-argument constructor.
        return metaData.getOther().getItems().size() > 0;
    }

    public GroupJobSnh getOtherJobs() {
        return metaData.getOther();
    }

    public boolean hasRelatedJobs() {
        return metaData.getRelated().getItems().size() > 0;
    }

    public GroupJobSnh getRelatedJobs() {
        return metaData.getRelated();
    }

    public boolean isShowFullDesciption() {
        return showFullDesciption;
    }
}
