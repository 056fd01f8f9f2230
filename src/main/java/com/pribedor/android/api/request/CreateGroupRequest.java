/*
 * Request body for creating a group, holding only the members string derived from the chosen chat
 * items.
 */
package com.pribedor.android.api.request;

import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.raw.chat.ChatItem;

import java.util.List;

public class CreateGroupRequest{
    public String members;

    public CreateGroupRequest(List<ChatItem> items) {
        this.members = DataWrapper.convertToMembers(items);
    }
}
