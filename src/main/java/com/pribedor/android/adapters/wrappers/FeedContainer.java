/*
 * Holds an id and its list of feed items, with helpers to drop notification entries and to find a
 * news entry by its unique id.
 */
package com.pribedor.android.adapters.wrappers;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.adapters.items.FeedNotificationsItem;

import java.util.ArrayList;

public class FeedContainer {
    private String id = "";
    private ArrayList<FeedItem> feedItems = new ArrayList<>();

    public FeedContainer() {
    }

    public FeedContainer(String id) {
        this.id = id;
    }

    public FeedContainer(String id, ArrayList<FeedItem> feedItems) {
        this.feedItems = feedItems;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<FeedItem> getFeedItems() {
        return feedItems;
    }

    public void setFeedItems(ArrayList<FeedItem> feedItems) {
        this.feedItems = feedItems;
    }

    public void removeNotifications() {
        // Builds a new list without FeedNotificationsItem entries and replaces the field, so a
        // list taken earlier from getFeedItems still holds them.
        feedItems = (ArrayList) Stream.of(feedItems).filter(feedItem -> !(feedItem instanceof FeedNotificationsItem)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Returns the first news item whose unique id matches ignoring case, or null if none does; a
     * null uniqueId never matches because equalsIgnoreCase(null) is false.
     */
    public FeedNewsItem getNewsItemByUniqueId(String uniqueId){
        for(FeedItem item : feedItems){
            if(item instanceof FeedNewsItem && ((FeedNewsItem) item).getUniqueId().equalsIgnoreCase(uniqueId))
                return (FeedNewsItem) item;
        }
        return null;
    }
}
