/*
 * Event meta block whose upcoming_events JSON key maps onto the upcoming list.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventMetaDataRaw implements Serializable{
    @SerializedName("upcoming_events")
    public EventsRaw upcoming;
}
