/*
 * Copies a raw chat event into an object with camel-case getters: the sender, the type, the
 * message, chat and event ids, the sent value, the title fields and the member data. The string
 * constants list event type names for comparing with getType(), and TYPING_INTERVAL gives a shared
 * period for typing events.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.chat.ChatEventResponse;
import com.pribedor.android.model.raw.chat.People;

import java.util.List;

public class ChatEvent {
    /**
     * Evaluates to 13000, written as 13 times 1000.
     */
    public static final int TYPING_INTERVAL = 13 * 1000;

    public static final String CHAT_EVENT_TYPE_READ = "READ";
    public static final String CHAT_EVENT_TYPE_TYPING = "TYPING";
    public static final String CHAT_EVENT_TYPE_DELIVERED = "DELIVERED";
    public static final String CHAT_EVENT_TYPE_USER_JOINED = "USER_JOINED";
    public static final String CHAT_EVENT_TYPE_USER_REMOVED = "USER_REMOVED";
    public static final String CHAT_EVENT_TYPE_TITLE_CHANGED = "TITLE_CHANGED";
    public static final String CHAT_EVENT_TYPE_USERS_JOINED = "USERS_JOINED";

    private String from;
    private String type;
    private String messageId;
    private String sent;
    private String chatId;
    private String title;
    private String changedTitle;
    private String id;
    private List<People> members;
    private List<String> profile_ids;


    /**
     * Fields are copied one to one with no checks, so any null in the response stays null; members
     * and profile_ids keep the response's own list objects rather than copies.
     */
    public ChatEvent(ChatEventResponse event) {
        this.title = event.title;
        this.changedTitle = event.changed_title;
        this.from = event.from;
        this.type = event.type;
        this.messageId = event.message_id;
        this.sent = event.sent;
        this.chatId = event.chat_id;
        this.id = event.id;
        this.members = event.members;
        this.profile_ids = event.profile_ids;
    }

    public String getFrom() {
        return from;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSent() {
        return sent;
    }

    public String getChatId() {
        return chatId;
    }

    public String getTitle() {
        return title;
    }

    public String getChangedTitle() {
        return changedTitle;
    }

    public String getId() {
        return id;
    }

    public List<People> getMembers() {
        return members;
    }

    public List<String> getProfile_ids() {
        return profile_ids;
    }

    @Override
    public String toString() {
        // Lists only sender, type, message id, sent and chat id, comma separated; title, changed
        // title, event id and member data are left out.
        return from + ", " + type + ", " + messageId + ", " + sent + ", " + chatId;
    }
}
