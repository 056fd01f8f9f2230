package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

/**
 * Firm feed section; items starts as an empty list rather than null.
 */
public class FirmFeedTypeResponse extends FeedTypeResponse<FirmDataResponse> {
    public FirmFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
