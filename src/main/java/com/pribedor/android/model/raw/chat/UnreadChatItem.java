/*
 * An immutable photo link, name and sender id for one banner entry; name is stored, but only id
 * and photoUrl can be read back.
 */
package com.pribedor.android.model.raw.chat;

/**
 * The photo of a sender with unread messages, shown in the unread-chats banner.
 */
public class UnreadChatItem {

    private String photoUrl;
    private String name;
    private String id;

    /**
     * @param id the sender's profile id
     */
    public UnreadChatItem(String photoUrl, String name, String id) {
        this.photoUrl = photoUrl;
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
