/*
 * Models one entry in a chat list: its id, display name and times, last sender and message, unread
 * count, online and group flags, and its members. The member lookups scan the members list in
 * order, comparing each profile id with the argument. getLastMessage swaps null for an empty
 * string, while the other getters return their fields as they stand. Because the class implements
 * Serializable, Java serialization fails at runtime if any non-null field, including each People
 * in members, holds an object whose type is not serializable.
 */
package com.pribedor.android.model.raw.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatItem implements Serializable {

    private String chatId;
    private String displayName;
    private People lastSender;
    private List<String> imageUrl;
    private int newMessageCount;
    /**
     * Gson maps this field to the JSON key description, not lastMessage.
     */
    @SerializedName("description")
    private String lastMessage;
    private String displayTime;
    private String displayTimeMicro;
    private String recepientProfileId;
    private int membersCount;
    private int displayOrder;
    private boolean isOnline;
    private boolean isGroupChat;
    /**
     * Defaults to true and has no setter, so an item reports editable unless a deserializer writes
     * the field.
     */
    private boolean canEdit = true;
    /**
     * Starts false and changes only through setSelected or deserialization.
     */
    private boolean selected = false;

    /**
     * Starts empty, so the lookups below return false or null on a new item instead of iterating
     * null. setMembers or a deserializer can still replace it.
     */
    private ArrayList<People> members = new ArrayList<>();

    public ChatItem() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Returns an empty string when no message is set, so callers can use the text without a null
     * check.
     */
    public String getLastMessage() {
        return lastMessage == null ? "" : lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getDisplayTimeMicro() {
        return displayTimeMicro;
    }

    public void setDisplayTimeMicro(String displayTimeMicro) {
        this.displayTimeMicro = displayTimeMicro;
    }

    public ArrayList<People> getMembers() {
        return members;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setMembers(ArrayList<People> members) {
        this.members = members;
    }

    /**
     * Kept apart from members, and nothing here keeps it equal to members.size().
     */
    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }


    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }


    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getRecepientProfileId() {
        return recepientProfileId;
    }

    public void setRecepientProfileId(String recepientProfileId) {
        this.recepientProfileId = recepientProfileId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public People getLastSender() {
        return lastSender;
    }

    public void setLastSender(People lastSender) {
        this.lastSender = lastSender;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    /**
     * Stops at the first member whose profile id equals profileId. It returns false on an empty
     * list or a null argument, and a member with a null profile id makes the call throw
     * NullPointerException.
     */
    public boolean hasPeople(String profileId) {
        for (People people : members) {
            if (people.getProfileId().equals(profileId)) return true;
        }
        return false;
    }

    /**
     * Returns the first member whose profile id equals id, or null when none match, which includes
     * an empty list.
     */
    public People getPeopleById(String id) {
        for (People people : members) {
            if (people.getProfileId().equals(id)) return people;
        }
        return null;
    }

    public boolean canEdit() {
        return canEdit;
    }

    /**
     * Runs the same test as hasPeople, with the given user id.
     */
    public boolean hasMe(String userId) {
        for (People people : members) {
            if (people.getProfileId().equals(userId)) return true;
        }
        return false;
    }
}
