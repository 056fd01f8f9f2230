/*
 * A chat message for a title change, adding the changed title to the fields inherited from
 * BaseTitleMessage.
 */
package com.pribedor.android.model.raw.chat;

import com.google.gson.annotations.SerializedName;

public class ChangeTitleMessage extends BaseTitleMessage{

    /**
     * Gson reads and writes this field under the JSON key changed_title.
     */
    @SerializedName("changed_title")
    private String changedTitle;

    public ChangeTitleMessage() {
    }

    /**
     * Fills every field through the setters and fixes the type to CHANGE_TITLE_TYPE's string form,
     * so callers cannot choose another type.
     */
    public ChangeTitleMessage(String changedTitle, String id, String chatId, String sentOn, String title) {
        setChangedTitle(changedTitle);
        setId(id);
        setChatId(chatId);
        setSentOn(sentOn);
        setTitle(title);
        setType(TypedMessage.MessageType.CHANGE_TITLE_TYPE.toString());
    }

    public String getChangedTitle() {
        return changedTitle;
    }

    public void setChangedTitle(String changedTitle) {
        this.changedTitle = changedTitle;
    }
}
