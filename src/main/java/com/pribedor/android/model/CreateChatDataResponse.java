/*
 * Extends the base response with a chat id string and a nested chat object that carries only a
 * display name.
 */
package com.pribedor.android.model;

import com.pribedor.android.api.response.BaseResponse;

public class CreateChatDataResponse extends BaseResponse{
    public String chat_id;
    public ChatDataResponse chat;

    public class ChatDataResponse {
        public String displayName;
    }
}
