/*
 * Represents an entity mentioned in the news, with an id, title, description and type, plus either
 * a color or a picture URL depending on which constructor built it.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.interfaces.INews;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class NewsMentionedItem implements INews, Serializable {

    private String title;
    private String description;
    private BookmarkItem.Type type;
    private String id;
    private String pictureUrl;
    private int color;


    public NewsMentionedItem(String title, String description, String id, int color, BookmarkItem.Type type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.color = color;
    }

    /**
     * Built from the raw item: pictureUrl is set but color stays 0, while the other constructor
     * sets color and leaves pictureUrl null.
     */
    public NewsMentionedItem(com.pribedor.android.model.raw.NewsMentionedItem mentioned) {
        this.id = mentioned.getUnique_id();
        this.title = mentioned.getDisplayName();
        this.description = mentioned.getAdditionalInfo();
        this.pictureUrl = mentioned.getThumbUrl();
        // An empty type falls back to NEWS. Any other value must exactly match the name of a
        // BookmarkItem.Type constant, or valueOf throws IllegalArgumentException.
        this.type = BookmarkItem.Type.valueOf(TextUtils.isEmpty(mentioned.getType()) ? "NEWS" : mentioned.getType());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public BookmarkItem.Type getType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
