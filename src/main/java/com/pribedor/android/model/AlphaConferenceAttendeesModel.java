/*
 * Builds the attendee screen model from a raw response: each raw attendee becomes a
 * ConferenceAttendeeItem, and each search tag becomes a Tag made from its display name and code. A
 * synthetic "All" tag is put in front and marked selected, and the response hash is kept
 * alongside.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.ConferenceAttendeeItem;
import com.pribedor.android.api.response.SearchResponse;
import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;

import java.util.List;

public class AlphaConferenceAttendeesModel {

    private List<ConferenceAttendeeItem> attendees;
    private List<Tag> tags;
    private String hash;

    public AlphaConferenceAttendeesModel(AlphaConferenceAttendeeResponse response) {
        attendees = Stream.of(response.attendees)
                .map(ConferenceAttendeeItem::new)
                .collect(Collectors.toList());
        tags = Stream.of(response.tags)
                .map((SearchResponse.Tag item) -> new Tag(item.displayName, item.code))
                .collect(Collectors.toList());
        if (tags != null) {
            // Double-brace initialization: an anonymous Tag subclass calls setSelected(true) on
            // itself, so "All" starts as the selected filter at index 0.
            tags.add(0, new Tag("All", "all") {{
                setSelected(true);
            }});
        }
        this.hash = response.hash;
    }

    public List<ConferenceAttendeeItem> getAttendees() {
        return attendees;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getHash() {
        return hash;
    }
}
