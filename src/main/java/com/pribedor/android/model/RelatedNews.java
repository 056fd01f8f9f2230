/*
 * Wraps a raw related-news group as an upper-cased title plus a list with one BookmarkItem per raw
 * item.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.BookmarkItem;

import java.util.ArrayList;

public class RelatedNews {
    private String title = "";
    private ArrayList<BookmarkItem> news;

    /**
     * Both constructors leave title non-null; this one gives an empty group.
     */
    public RelatedNews() {
        this.title = "";
        news = new ArrayList<>();
    }

    public RelatedNews(final com.pribedor.android.model.raw.RelatedNews relatedNewsItem) {
        // A null raw title becomes "" rather than null.
        this.title = (relatedNewsItem.title != null ? relatedNewsItem.title.toUpperCase() : "");

        // Each item's type must match a BookmarkItem.Type constant name exactly, or valueOf
        // throws; every item also needs a non-null bookmarkInfo.
        news = Stream.of(relatedNewsItem.items)
                .map(item -> new BookmarkItem(item.unique_id, item.additionalInfo, item.thumbUrl,
                        item.contentUrl, item.videoUrl, item.description, item.title,
                        item.created, item.bookmarkInfo.bookmark_id, BookmarkItem.Type.valueOf(item.type),
                       item.imageRatio))
                .collect(Collectors.toCollection(() -> new ArrayList<>()));
    }

    public ArrayList<BookmarkItem> getItems() {
        return news;
    }

    public String getTitle() {
        return title;
    }
}
