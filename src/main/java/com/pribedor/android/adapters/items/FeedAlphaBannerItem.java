/*
 * Represents a conference banner in the feed, typed CONFERENCE with an empty id by every
 * constructor, filled from banner response data or from built-in sample values. Its expanded flag
 * is static, so every banner shares one state, and its start date is parsed lazily from the date
 * string on first request.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.raw.feed.AlphaBannerDataResponse;
import com.pribedor.android.model.raw.feed.AlphaBannerFeedTypeResponse;
import com.pribedor.android.utils.TextUtils;

import java.util.Date;

public class FeedAlphaBannerItem extends FeedItem implements ISimpleFeedItem {
    private String date;
    private Date startDate;
    public static transient boolean expanded;

    private void parseData(AlphaBannerDataResponse.AlphaBannerData bannerDataResponse) {
        title = bannerDataResponse.title;
        // break the title onto a new line right after "...nsight"
        String source = "nsight";
        // For the title "Company Insight Day", indexOf finds "nsight" at 9 and the newline goes in
        // at 9 + 6 = 15, giving "Company Insight" then " Day" with its leading space kept; only
        // the first match is split.
        if (title.contains(source)) {
            title = new StringBuilder(title).insert(title.indexOf(source) + source.length(), "\n").toString();
        }
        date = bannerDataResponse.date;
        mType = Type.CONFERENCE;
        pictureUrl = bannerDataResponse.bannerUrl;
        id = "";
    }

    public FeedAlphaBannerItem() {
        title = "Sample Network\nAlpha Conference 2017";
        date = "2017-04-19T18:11:19";
        mType = Type.CONFERENCE;
        pictureUrl = "https://cdn.app.example/avatars/conferences/mobile/conference276_1495034387.jpg";
        id = "";
    }


    public FeedAlphaBannerItem(AlphaBannerFeedTypeResponse resp) {
        // Requires at least one item in the response; only the first is used.
        parseData(resp.items.get(0));
    }

    public FeedAlphaBannerItem(AlphaBannerDataResponse.AlphaBannerData bannerDataResponse) {
        parseData(bannerDataResponse);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getAdditionalInfo() {
        return "";
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public static boolean isExpanded() {
        return expanded;
    }

    public static void toggleBannerState() {
        expanded = !expanded;
    }

    /**
     * Parses once and caches the result; if TextUtils.getDate returns null, parsing runs again on
     * the next call.
     */
    public Date getDate() {
        if (startDate == null) {
            startDate = TextUtils.getDate(date);
        }
        return startDate;
    }

    public enum MenuItem {
        ATTENDEE, AGENDA
    }
}
