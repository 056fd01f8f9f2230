/*
 * Holds a title and a list of NewsTagItem built from raw tags. The no-argument constructor gives
 * an empty title and an empty list, so neither getter returns null.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.NewsTagItem;

import java.util.ArrayList;
import java.util.List;

public class NewsTags {
    private String title;
    private List<NewsTagItem> tags;

    public NewsTags() {
        title = "";
        tags = new ArrayList<>();
    }

    public NewsTags(com.pribedor.android.model.raw.NewsTags raw) {
        // A null title becomes "", and a non-null one is upper-cased with the default locale.
        title = (raw.title != null) ? raw.title.toUpperCase() : "";
        // Each raw item is wrapped in a NewsTagItem, keeping its order, and collected into a new
        // ArrayList.
        tags = Stream.of(raw.items).map(NewsTagItem::new).collect(Collectors.toCollection(ArrayList::new));
    }

    public List<NewsTagItem> getItems() {
        return tags;
    }

    public String getTitle() {
        return title;
    }
}
