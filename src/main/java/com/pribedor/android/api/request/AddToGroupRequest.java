/*
 * Request data for adding chat items to an existing group chat, with a members string derived from
 * those items.
 */
package com.pribedor.android.api.request;

import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.raw.chat.ChatItem;

import java.util.List;

public class AddToGroupRequest{
    public List<ChatItem> items;
    public String members;
    public String chatId;
    public String userId;

    public AddToGroupRequest(String chatId, String userId, List<ChatItem> items) {
        // members is computed once here, so replacing or editing items afterwards leaves the two
        // out of step.
        this.members = DataWrapper.convertToMembers(items);
        this.chatId = chatId;
        this.items = items;
        this.userId = userId;
    }
}
