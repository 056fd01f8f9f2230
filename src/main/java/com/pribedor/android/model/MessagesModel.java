/*
 * Pairs a list of chat messages with the paging timestamp that came with them; both are fixed at
 * construction and returned as given.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.chat.TypedMessage;

import java.util.List;

public class MessagesModel {

    private List<TypedMessage> messagesList;
    private String pagingTimeStamp;

    public MessagesModel(List<TypedMessage> messagesList, String pagingTimeStamp) {
        this.messagesList = messagesList;
        this.pagingTimeStamp = pagingTimeStamp;
    }

    public List<TypedMessage> getMessagesList() {
        return messagesList;
    }

    public String getPagingTimeStamp() {
        return pagingTimeStamp;
    }
}
