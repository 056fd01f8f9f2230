/*
 * Carries a chat id and a profile id as one serializable value, set once in the constructor and
 * only read afterwards.
 */
package com.pribedor.android.model;

import java.io.Serializable;

public class LeaveChatModel implements Serializable {

    private String chatId;
    private String profileId;

    public LeaveChatModel(String chatId, String profileId) {
        this.chatId = chatId;
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getChatId() {
        return chatId;
    }

}
