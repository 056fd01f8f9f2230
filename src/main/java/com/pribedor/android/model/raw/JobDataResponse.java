/*
 * Job posting record with firm details, bookmark state, status and description flags, and related
 * and other jobs metadata.
 */
package com.pribedor.android.model.raw;

public class JobDataResponse {
    public String job_title;
    public String category;
    public String city;
    public String country;
    public String company;
    public String experience_level;
    public BookmarkInfoResponse bookmarkInfo;
    public JobFirmResponse firm;
    public String asset_class;
    public String job_status;
    public String unique_id;
    public String job_description;
    public boolean show_full_description;
    public String description;

    public String thumbUrl;

    public boolean live_till_filled;
    public JobSnhMetaDataRaw metaData;

    /**
     * A job counts as empty only when job_title is null. No other field is checked, so a job with
     * a title and nothing else is not empty.
     */
    public boolean isEmpty() {
        return job_title == null;
    }
}
