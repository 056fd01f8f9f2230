/*
 * Titled list of feed EventDataResponse items; EventMetaDataRaw uses it for upcoming events.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.model.raw.feed.EventDataResponse;

import java.util.ArrayList;

public class EventsRaw {
    public String title;
    public ArrayList<EventDataResponse> items;

}
