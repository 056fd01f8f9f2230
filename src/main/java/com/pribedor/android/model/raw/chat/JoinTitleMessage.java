/*
 * A chat message for members joining a chat, adding a member list to the fields of
 * BaseTitleMessage.
 */
package com.pribedor.android.model.raw.chat;

import java.util.List;

public class JoinTitleMessage extends BaseTitleMessage {

    private List<People> members;

    public JoinTitleMessage() {
    }

    /**
     * Fixes the type to JOIN_TYPE's string form. The members list is stored as given, not copied.
     */
    public JoinTitleMessage(String id, String chatId, List<People> members, String title, String sentOn) {
        setId(id);
        setChatId(chatId);
        setTitle(title);
        setMembers(members);
        setSentOn(sentOn);
        setType(TypedMessage.MessageType.JOIN_TYPE.toString());
    }

    public List<People> getMembers() {
        return members;
    }

    public void setMembers(List<People> members) {
        this.members = members;
    }
}
