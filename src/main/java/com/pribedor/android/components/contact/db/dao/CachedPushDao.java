/*
 * Immutable value holding a data string with a chat id and a message id, set once by the
 * constructor in that order and read through getters.
 */
package com.pribedor.android.components.contact.db.dao;

public final class CachedPushDao {

    private final String data;
    private final String chatId;
    private final String messageId;

    public CachedPushDao(String data, String chatId, String messageId) {
        this.data = data;
        this.chatId = chatId;
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getData() {
        return data;
    }
}
