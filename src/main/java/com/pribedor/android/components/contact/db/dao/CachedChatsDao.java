/*
 * Immutable value holding a chat id, a data string and a long time, set once by the constructor
 * (in chatId, data, time order) and read through getters.
 */
package com.pribedor.android.components.contact.db.dao;

public final class CachedChatsDao {

    private final String data;
    private final String chatId;
    private final long time;

    public CachedChatsDao(String chatId, String data, long time) {
        this.chatId = chatId;
        this.data = data;
        this.time = time;
    }

    public String getChatId() {
        return chatId;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
}
