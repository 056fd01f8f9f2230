/*
 * Groups event items into one expandable EVENT entry, copying them into its own list so later
 * changes to the caller's list do not reach it.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedEventListItem extends FeedExpandableItem implements ISimpleFeedGroupItem {
    private ArrayList<FeedEventItem> newsItems = new ArrayList<>();

    private String title = "";
    private String link = "";

    public FeedEventListItem(ArrayList<FeedEventItem> feedSimpleNews) {
        setType(Type.EVENT);
        newsItems.addAll(feedSimpleNews);
    }

    public ArrayList<FeedEventItem> getItems() {
        return newsItems;
    }

    @Override
    public String getUniqueId() {
        // Takes its id from the first event, or returns an empty string when the group holds none.
        return !newsItems.isEmpty() ? newsItems.get(0).getUniqueId() : "";
    }

    public String getTitle() {
        return title;
    }
}
