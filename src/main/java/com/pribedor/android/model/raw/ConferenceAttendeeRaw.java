/*
 * Serializable attendee record used by both the agenda and attendee payloads, with tags held as
 * SearchResponse.Tag.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.api.response.SearchResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Model for attendee object from API
 */
public class ConferenceAttendeeRaw implements Serializable {
    /**
     * Filled from the JSON key title, or from name when the payload uses that key instead.
     */
    @SerializedName(value = "title", alternate = "name")
    public String title;
    public String headline;
    public String unique_id;
    public String type;
    public String image;
    public String firm;
    public String firm_type;
    public List<SearchResponse.Tag> tags;
}
