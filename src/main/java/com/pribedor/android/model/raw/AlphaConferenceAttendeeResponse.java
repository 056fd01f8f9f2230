/*
 * Attendee-list payload: a hash, the attendees as ConferenceAttendeeRaw, and the full tag set.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.api.response.SearchResponse;

import java.util.ArrayList;

/**
 * Model for Alpha Conference API
 */
public class AlphaConferenceAttendeeResponse extends BaseResponse {
    public String hash;
    public ArrayList<ConferenceAttendeeRaw> attendees;
    /**
     * Gson's SerializedName maps the JSON key all_tags onto this tags field.
     */
    @SerializedName("all_tags")
    public ArrayList<SearchResponse.Tag> tags;
}
