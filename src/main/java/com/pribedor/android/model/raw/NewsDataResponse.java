/*
 * Raw news item. Most string fields start as empty strings and tags as an empty list. unique_id,
 * bookmarkInfo, metaData, headerImageUrlV2, imageRatio and isFeatured start null. NewsDetails
 * copies it into its display model.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.model.Tag;

import java.util.ArrayList;

/**
 * Model for data object in News API
 */
public class NewsDataResponse {
    public String unique_id;
    public String type = "";
    public String title = "";
    public String slug = "";
    public String url = "";
    public String video_link = "";
    public String image = "";
    public String created = "";
    public String description = "";
    public ArrayList<Tag> tags = new ArrayList<>();
    public String source = "";
    public String additionalInfo = "";
    public String thumbUrl = "";
    public BookmarkInfoResponse bookmarkInfo;
    public NewsMeta metaData;
    public String headerImageUrlV2;
    public String imageRatio;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean isFeatured;
}
