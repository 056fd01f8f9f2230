/*
 * Holds a group chat's id, name, edit permission, edit-mode flag and member list, with the current
 * user kept apart from the others. setPeopleWithoutMe splits the user out of a member list, and
 * getAllMembers joins them again for callers that need everyone.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.chat.People;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ChatGroupInfo implements Serializable {
    private String chatId;
    private String chatName;
    /**
     * The true default is always replaced by the constructor argument.
     */
    private boolean canEdit = true;
    private boolean editMode;
    private ArrayList<People> people = new ArrayList<>();
    private People user;


    public ChatGroupInfo(String chatId, String chatName, boolean canEdit) {
        this.chatId = chatId;
        this.chatName = chatName;
        this.canEdit = canEdit;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public ArrayList<People> getPeople() {
        return people;
    }

    /**
     * Removes the first member whose profile id equals userId from the list passed in, which
     * changes the caller's list, and stores that member as user; the list is then kept by
     * reference. userId must be non-null, and with no match user keeps its previous value.
     */
    public void setPeopleWithoutMe(String userId, ArrayList<People> people) {
        Iterator<People> iterator = people.iterator();
        while (iterator.hasNext()) {
            People item = iterator.next();
            if (userId.equals(item.getProfileId())) {
                user = item;
                iterator.remove();
                break;
            }
        }
        this.people = people;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public People getUser() {
        return user;
    }

    public ArrayList<People> getAllMembers() {
        // Returns a fresh copy of the other members with user appended last, whatever its current
        // value, null included; the anonymous subclass also holds a reference to this object.
        return new ArrayList<People>(people) {{
            add(ChatGroupInfo.this.user);
        }};
    }
}
