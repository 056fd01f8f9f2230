/*
 * A chat message that names profiles by id for a removal, adding that id list to the fields of
 * BaseTitleMessage.
 */
package com.pribedor.android.model.raw.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoveTitleMessage extends BaseTitleMessage {

    /**
     * Gson maps this field to the JSON key profiles_id.
     */
    @SerializedName("profiles_id")
    private List<String> profilesId;

    public RemoveTitleMessage() {
    }

    /**
     * Fixes the type to REMOVE_TYPE's string form. Its parameter order differs from the
     * ChangeTitleMessage and JoinTitleMessage constructors, so check the order when calling it.
     */
    public RemoveTitleMessage(List<String> profilesId, String id, String title, String sentOn, String chatId) {
        setProfilesId(profilesId);
        setId(id);
        setTitle(title);
        setSentOn(sentOn);
        setChatId(chatId);
        setType(TypedMessage.MessageType.REMOVE_TYPE.toString());
    }

    public List<String> getProfilesId() {
        return profilesId;
    }

    public void setProfilesId(List<String> profilesId) {
        this.profilesId = profilesId;
    }
}
