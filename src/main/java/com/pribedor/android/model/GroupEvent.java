/*
 * Holds a titled list of feed event items. The no-argument constructor gives an empty title and an
 * empty list. The raw constructor maps each raw event to a FeedEventItem using the annimon Stream
 * library.
 */
package com.pribedor.android.model;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.model.raw.EventsRaw;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupEvent implements Serializable {

    private String mTitle;
    private ArrayList<FeedEventItem> mItems;

    public GroupEvent() {
        mTitle = "";
        mItems = new ArrayList<>();
    }

    public GroupEvent(EventsRaw events) {
        // Android's TextUtils.isEmpty treats null and the empty string alike, so a missing title
        // becomes an empty string.
        mTitle = TextUtils.isEmpty(events.title) ? "" : events.title;
        // A null item list becomes an empty list, so getItems never returns null.
        if (events.items == null) {
            mItems = new ArrayList<>();
        } else {
            // Each raw event's backgroundUrl is passed in two argument positions, with null
            // between them. Every raw event must have non-null bookmarkInfo. toCollection with
            // ArrayList::new produces the ArrayList type that the field requires.
            mItems = Stream.of(events.items)
                    .map(event -> new FeedEventItem(
                            event.unique_id,
                            event.backgroundUrl,
                            null,
                            event.backgroundUrl,
                            event.title,
                            event.start_date,
                            event.location,
                            event.bookmarkInfo.is_bookmarked,
                            event.description
                    ))
                    .collect(Collectors.<FeedEventItem, ArrayList<FeedEventItem>>toCollection(ArrayList<FeedEventItem>::new));
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<FeedEventItem> getItems() {
        return mItems;
    }

}
