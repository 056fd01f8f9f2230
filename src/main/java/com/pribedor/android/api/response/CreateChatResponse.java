/*
 * Result of creating a chat, exposing the new chat id and the chat item through getters and
 * setters.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.chat.ChatItem;

public class CreateChatResponse extends BaseResponse {
    /**
     * The field keeps the snake_case name chat_id while its accessors are named getChatId and
     * setChatId.
     */
    private String chat_id;
    private ChatItem chat;

    public String getChatId() {
        return chat_id;
    }

    public void setChatId(String chat_id) {
        this.chat_id = chat_id;
    }

    public ChatItem getChat() {
        return chat;
    }

    public void setChat(ChatItem chat) {
        this.chat = chat;
    }
}
