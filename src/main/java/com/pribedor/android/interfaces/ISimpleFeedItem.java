/*
 * Contract for a feed entry that exposes its type, id, title, description and extra info, plus a
 * bookmark flag that can be changed.
 */
package com.pribedor.android.interfaces;

import com.pribedor.android.adapters.items.FeedItem;

public interface ISimpleFeedItem {
    FeedItem.Type getType();

    String getTitle();

    String getAdditionalInfo();

    String getId();

    String getDescription();

    boolean isBookmarked();

    void setBookmarked(boolean b);
}
