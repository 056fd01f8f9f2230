/*
 * Holds one job's display fields, flattened from a JobDataResponse, together with its groups of
 * related and other jobs. The response constructor fills every field and uses defaults when the
 * firm or description is missing. The empty constructor leaves id null, which isEmpty reports as
 * an empty job.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.JobDataResponse;

import java.io.Serializable;

public class JobDetails implements Serializable {

    private String id;
    private String bookmarkId;
    private String titleData;
    private String linkData;
    private String firmId;
    private String locationData;
    private String descriptionData;
    private boolean bookmarks;
    public String thumbUrl;
    private boolean showFullDesciption;
    private JobSnhMetaData metaData;


    public JobDetails() {
    }

    /**
     * obj and its bookmarkInfo must be non-null, while firm, job_description and metaData may be
     * missing.
     */
    public JobDetails(JobDataResponse obj) {
        this.id = obj.unique_id;
        this.titleData = obj.job_title;

        if(obj.firm!=null) {
            this.linkData = obj.firm.name;
            this.firmId = obj.firm.unique_id;
        }
        else {
            // Without a firm, the link text reads Unknown and the firm id is an empty string
            // rather than null.
            this.linkData = "Unknown";
            this.firmId = "";
        }
        // The city and country are joined as "city, country", for example "Oslo, Norway".
        this.locationData = obj.city + ", " + obj.country;
        this.descriptionData = obj.job_description == null ? "" : obj.job_description;
        this.bookmarkId = obj.bookmarkInfo.bookmark_id;
        this.bookmarks = obj.bookmarkInfo.is_bookmarked;
        this.showFullDesciption = obj.show_full_description;
        // Null raw metadata still gives a JobSnhMetaData holding two fresh groups.
        this.metaData = new JobSnhMetaData(obj.metaData);
    }

    public String getId() { return id; }

    public String getFirmId(){ return firmId;}

    public String getTitle() {
        return titleData;
    }

    public String getLinkData() {
        return linkData;
    }

    public String getLocationData() {
        return locationData;
    }

    public String getDescriptionData() {
        return descriptionData;
    }

    public boolean isBookmarks() {
        return bookmarks;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public boolean isEmpty() {
        return id == null;
    }

    /**
     * Relies on metaData, which only the response constructor sets; returns true when the other
     * group holds at least one item.
     */
    public boolean hasOtherJobs() {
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
