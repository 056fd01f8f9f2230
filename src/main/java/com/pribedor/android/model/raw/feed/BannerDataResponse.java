/*
 * Feed item for a banner with text fields and image URLs, plus a string-to-string actions map that
 * starts empty rather than null.
 */
package com.pribedor.android.model.raw.feed;

import java.util.HashMap;
import java.util.Map;

public class BannerDataResponse extends BaseFeedItemResponse {

    public Map<String, String> actions = new HashMap<String, String>();
    public String thumbUrl;
    public String pictureUrl;
    public String title;
    public String description;
    public String additionalInfo;
}
