/*
 * Wraps the upcoming events group from raw event meta data. When the raw data is null, it
 * substitutes an empty GroupEvent, so getUpcoming never returns null.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.EventMetaDataRaw;

import java.io.Serializable;

public class EventMetaData implements Serializable {

    private GroupEvent upcoming;

    public EventMetaData(EventMetaDataRaw eventMetaData) {
        if (eventMetaData == null) {
            upcoming = new GroupEvent();
        } else if (upcoming == null) {
            upcoming = new GroupEvent(eventMetaData.upcoming);
        } else {
            upcoming = new GroupEvent(eventMetaData.upcoming);
        }
    }

    public GroupEvent getUpcoming() {
        return upcoming;
    }
}
