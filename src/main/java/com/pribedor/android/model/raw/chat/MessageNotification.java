/*
 * Carries one chat push as four strings. The no-argument constructor serves JSON mapping through
 * the SerializedName keys, and the Bundle constructor reads the same keys from push data, so both
 * sources fill identical fields.
 */
package com.pribedor.android.model.raw.chat;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A chat message push. The same keys arrive as GCM data and, inside "pn_gcm", as PubNub JSON.
 */
public class MessageNotification implements Serializable {

    /**
     * One key set feeds both the annotations and the Bundle reads, keeping the two constructors in
     * step; renaming a key changes both paths at once.
     */
    private static final String CHAT_ID = "chat_id";
    private static final String MESSAGE_TEXT = "message_text";
    private static final String SENDER_NAME = "sender_name";
    private static final String SENDER_AVATAR = "sender_avatar";

    @SerializedName(CHAT_ID)
    private String chatId;
    @SerializedName(MESSAGE_TEXT)
    private String messageText;
    @SerializedName(SENDER_NAME)
    private String senderName;
    @SerializedName(SENDER_AVATAR)
    private String senderAvatar;

    public MessageNotification() {
    }

    public MessageNotification(Bundle gcmData) {
        // A key missing from the Bundle leaves its field null, and the getters then return null.
        chatId = gcmData.getString(CHAT_ID);
        messageText = gcmData.getString(MESSAGE_TEXT);
        senderName = gcmData.getString(SENDER_NAME);
        senderAvatar = gcmData.getString(SENDER_AVATAR);
    }

    public String getChatId() {
        return chatId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
