/*
 * Feed section typed to event items, starting with an empty items list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class EventFeedTypeResponse extends FeedTypeResponse<EventDataResponse> {
    public EventFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
