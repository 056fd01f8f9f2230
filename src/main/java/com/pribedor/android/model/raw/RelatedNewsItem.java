/*
 * Serializable related item. Every string field except imageRatio and unique_id starts as an empty
 * string, and bookmarkInfo starts null.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class RelatedNewsItem  implements Serializable {
    public String type = "";
    public String title = "";
    public String contentUrl = "";
    public String sourceUrl = "";
    public String videoUrl = "";
    public String image = "";
    public String created = "";
    public String description = "";
    public String additionalInfo = "";
    public String headerImageUrl = "";
    public String pictureUrl = "";
    public String thumbUrl = "";

    public BookmarkInfoResponse bookmarkInfo;
    public String imageRatio;

    public String unique_id;
}
