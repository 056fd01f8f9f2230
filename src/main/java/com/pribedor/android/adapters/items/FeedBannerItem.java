/*
 * Turns a banner response into a PROMO feed item, taking its action link from the "apkUri" entry
 * of the response's actions map.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.feed.BannerDataResponse;

public class FeedBannerItem extends FeedItem {

    private String actionUrl;
    /**
     * These fields shadow FeedItem's title and description, so only this class's getters see the
     * values set here.
     */
    private String title;
    private String description;

    public FeedBannerItem(BannerDataResponse bannerResponse) {
        id = bannerResponse.unique_id;
        actionUrl = bannerResponse.actions.get("apkUri");
        title = bannerResponse.title;
        description = bannerResponse.description;
        setType(Type.PROMO);
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getUniqueId() {
        return id;
    }
}
