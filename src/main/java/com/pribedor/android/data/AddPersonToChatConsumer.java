/*
 * Adapts DataWrapper.addPersonToChat to a stream Consumer that holds one chat and passes it with
 * each person it receives.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.People;

final class AddPersonToChatConsumer implements Consumer {
    private final ChatItem chat;

    private AddPersonToChatConsumer(ChatItem chat) {
        this.chat = chat;
    }

    public static Consumer create(ChatItem chat) {
        return new AddPersonToChatConsumer(chat);
    }

    @Override
    public void accept(Object obj) {
        // An element that is not a People throws ClassCastException here.
        DataWrapper.addPersonToChat(this.chat, (People) obj);
    }
}
