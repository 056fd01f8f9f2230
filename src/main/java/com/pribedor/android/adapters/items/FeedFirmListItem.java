/*
 * Groups firm feed items into one expandable FIRM entry with an empty title, holding its own copy
 * of the given list.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedFirmListItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

    private ArrayList<FirmFeedItem> firmFeedItems = new ArrayList<>();

    private String title = "";
    private String link = "";

    public FeedFirmListItem(ArrayList<FirmFeedItem> feedSimpleNews) {
        setType(Type.FIRM);
        firmFeedItems.addAll(feedSimpleNews);
    }

    public ArrayList<FirmFeedItem> getItems() {
        return firmFeedItems;
    }

    @Override
    public String getUniqueId() {
        // The group's id is the first firm's unique id, so two groups starting with the same firm
        // share an id; an empty group gives "".
        return !firmFeedItems.isEmpty() ? firmFeedItems.get(0).getUniqueId() : "";
    }

    public String getTitle() {
        return title;
    }
}
