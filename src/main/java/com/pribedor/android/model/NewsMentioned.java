/*
 * Collects the entities a news item mentions under a title, turning each raw entity into a
 * NewsMentionedItem. Both constructors always leave a non-null title and list, using an empty
 * string and an empty list when the input or its parts are missing.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.api.response.NewsEntities;

import java.util.ArrayList;

public class NewsMentioned {

    private ArrayList<NewsMentionedItem> items;
    private String title;

    public NewsMentioned() {
        title = "";
        items = new ArrayList<>();
    }

    public NewsMentioned(final NewsEntities newsEntities) {
        title = newsEntities != null && newsEntities.title != null ? newsEntities.title : "";
        if(newsEntities != null && newsEntities.items != null) {
            // The collector builds an ArrayList, which is what lets this cast succeed, and the raw
            // items keep their order.
            items = (ArrayList<NewsMentionedItem>) Stream.of(newsEntities.items)
                .map(i -> new NewsMentionedItem(i))
                .collect(Collectors.toCollection(() -> new ArrayList<NewsMentionedItem>()));
        } else {
            items = new ArrayList<>();
        }
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<NewsMentionedItem> getItems() {
        return items;
    }
}
