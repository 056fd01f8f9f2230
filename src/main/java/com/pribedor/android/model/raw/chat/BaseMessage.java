/*
 * The id, chat id and entry kind shared by chat history entries, which subclasses such as
 * BaseTitleMessage extend. TypedMessage uses this class as its bound. type can be set but has no
 * getter here.
 */
package com.pribedor.android.model.raw.chat;

/**
 * Fields every chat history entry has. type is the server's entry kind; plain chat messages come
 * without it.
 */
public class BaseMessage {

    private String id;
    private String chatId;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
