/*
 * Pairs a feed item type with a chat message object. Both are set once in the constructor and only
 * read afterwards, since the class has no setters.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;

public class ChatObjectModel {
    private FeedItem.Type type;
    private ChatMessageObject object;

    public ChatObjectModel(FeedItem.Type type, ChatMessageObject object) {
        this.type = type;
        this.object = object;
    }

    public FeedItem.Type getType() {
        return type;
    }

    public ChatMessageObject getObject() {
        return object;
    }
}
