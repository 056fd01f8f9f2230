/*
 * One page of chat message history: a count, the typed messages and a paging timestamp, all behind
 * getters and setters.
 */
package com.pribedor.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.model.raw.chat.TypedMessage;

import java.util.List;

public class MessagesHistoryListResponse extends BaseResponse {
    /**
     * count is set on its own and is not derived from the size of messages, so the two can differ.
     */
    private int count;

    private List<TypedMessage> messages;

    /**
     * Bound from the JSON key last_timestamp and kept as a raw string; no parsing happens here.
     */
    @SerializedName("last_timestamp")
    private String pagingTimestamp;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TypedMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TypedMessage> messages) {
        this.messages = messages;
    }

    public String getPagingTimestamp() {
        return pagingTimestamp;
    }

    public void setPagingTimestamp(String pagingTimestamp) {
        this.pagingTimestamp = pagingTimestamp;
    }


}
