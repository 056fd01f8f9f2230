/*
 * Carries one conference attendee in serializable form, built either from five explicit strings or
 * from a ConferenceAttendeeRaw. The raw conversion trims text fields, substitutes defaults for
 * empty ones and copies tags into Tag objects.
 */
package com.pribedor.android.adapters.items;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.model.Tag;
import com.pribedor.android.model.raw.ConferenceAttendeeRaw;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConferenceAttendeeItem implements Serializable {

    public String id;
    public String name;
    public String position;
    public String firm;
    public String pictureUrl;
    public List<Tag> tagList;
    public String firmType;

    public ConferenceAttendeeItem(String id, String name, String position, String firm, String picptureUrl) {
        this.id = id;
        this.name = name;
        this.position = position;
        // A firm that TextUtils.isEmpty reports as empty becomes a single space here, whereas the
        // raw constructor uses an empty string; tagList and firmType stay null on this path.
        this.firm = TextUtils.isEmpty(firm) ? " " : firm;
        this.pictureUrl = picptureUrl;
    }

    public ConferenceAttendeeItem(ConferenceAttendeeRaw attendeeRaw) {
        id = attendeeRaw.unique_id;
        name = !TextUtils.isEmpty(attendeeRaw.title) ? attendeeRaw.title.trim() : "";
        position = !TextUtils.isEmpty(attendeeRaw.headline) ? attendeeRaw.headline.trim() : "";
        firm = !TextUtils.isEmpty(attendeeRaw.firm) ? attendeeRaw.firm.trim() : "";
        // Unlike name, position and firm, an empty firm type becomes a single space and a present
        // one is not trimmed.
        firmType = TextUtils.isEmpty(attendeeRaw.firm_type) ? " " : attendeeRaw.firm_type;
        pictureUrl = attendeeRaw.image;
        // Without tags the list is empty rather than null, so a raw-built item's tags can be
        // iterated directly; each tag keeps its display name and code.
        if (attendeeRaw.tags != null) {
            tagList = Stream.of(attendeeRaw.tags).
                    map(tag -> new Tag(tag.displayName, tag.code)).
                    collect(Collectors.toList());
        } else {
            tagList = new ArrayList<>();
        }
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getFirm() {
        return firm;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public String getFirmType() {
        return firmType;
    }
}
