/*
 * Announcement record with a title, mandate size, source link and publish date. It also holds a
 * plan firm and the same related-and-other metadata block that jobs use.
 */
package com.pribedor.android.model.raw;

public class SNHDataResponse {
    public String unique_id;
    public BookmarkInfoResponse bookmarkInfo;
    public String title;
    public String alternative_title;
    public String mandate_size;
    public String description;
    public String source_link;
    public String announcement_type;
    public String announcement_published_date;
    public JobFirmResponse plan;
    public String plan_asset_display;

    public JobSnhMetaDataRaw metaData;
    public boolean show_full_description;

}
