/*
 * Response holding a list of chats, which stays null until set.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.chat.ChatItem;

import java.util.List;

public class ChatsListResponse extends BaseResponse {
    public List<ChatItem> chats;
}
