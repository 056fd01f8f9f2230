package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribedor.android.App;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.model.raw.chat.ChangeTitleMessage;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.JoinTitleMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.RemoveTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of ChatItem objects keyed by chat id; the message id lists for each chat live in
 * ChatHistoryCache and the messages themselves in MessagesCache.
 */
class ChatCache extends AbsCache<ChatItem> {

    private static ChatCache sInstance;

    private ChatCache() {

    }

    /**
     * Lazy singleton without synchronization, so the first call must not race with another thread.
     */
    public static ChatCache getInstance() {
        if (sInstance == null) {
            sInstance = new ChatCache();
        }
        return sInstance;
    }

    @Override
    protected Class<ChatItem> getWrapper() {
        return ChatItem.class;
    }

    /**
     * Replaces the stored history of the chat named by the first message; a loaded history counts
     * as read, so the chat's unread counter is reset to 0.
     */
    void putHistory(@NonNull List<TypedMessage> typedMessages) {
        ChatHistoryCache.getInstance().putHistory(typedMessages);
        // An empty list changes nothing, because there is no message to take the chat id from.
        if (typedMessages.size() != 0) {
            ChatItem chatItem = get(typedMessages.get(0).getMessage().getChatId());
            if (chatItem != null) {
                chatItem.setNewMessageCount(0);
                put(chatItem.getChatId(), chatItem);
            }
        }
    }

    ArrayList<TypedMessage> getHistory(String chatId) {
        return ChatHistoryCache.getInstance().getHistory(chatId);
    }

    @Nullable
    ChatItem getChat(String chatId) {
        return get(chatId);
    }

    void putChat(@NonNull String chatId, ChatItem chatItem) {
        put(chatId, chatItem);
    }

    /**
     * The message ids are deleted even when no ChatItem is stored, so orphaned history for the id
     * is still cleared. A null id does nothing.
     */
    void deleteChat(String id) {
        if (id != null) {
            if (has(id)) {
                delete(id);
            }
            ChatHistoryCache.getInstance().deleteMessages(id);
        }
    }

    /**
     * Returns null when the chat is unknown or has no member with that profile id.
     */
    @Nullable
    People getMember(String profileId, String chatId) {
        ChatItem chatItem = get(chatId);
        if (chatItem != null) {
            ArrayList<People> peopleList = chatItem.getMembers();
            for (People item : peopleList) {
                if (item.getProfileId().equals(profileId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Updates the ChatItem summary before storing the message. changeLastMessage checks
     * MessagesCache for the message id, so that check must run before the message is written
     * there.
     */
    void putMessage(TypedMessage typedMessage) {
        switch (typedMessage.getType()) {
            case MESSAGE_TYPE:
                changeLastMessage(typedMessage);
                break;
            case CHANGE_TITLE_TYPE:
                changeChatTitle(typedMessage);
                break;
            case REMOVE_TYPE:
                removeMembers(typedMessage);
                break;
            case JOIN_TYPE:
                joinMembers(typedMessage);
                break;
            // Other types only go into the history.
            default:

        }

        ChatHistoryCache.getInstance().putMessage(typedMessage);
    }

    private void changeChatTitle(@NonNull TypedMessage typedMessage) {
        ChatItem chatItem = get(typedMessage.getMessage().getChatId());
        if (chatItem != null) {
            ChangeTitleMessage changeTitleMessage = (ChangeTitleMessage) typedMessage.getMessage();
            chatItem.setDisplayName(changeTitleMessage.getChangedTitle());
            put(chatItem.getChatId(), chatItem);
        }
    }

    /**
     * Counts unread messages only from other senders. A message id not yet in MessagesCache adds
     * 1; a known id subtracts 1. For example, a count of 3 becomes 4 for a new id and 2 for a
     * repeated one. Messages from the current user leave the count unchanged.
     */
    private void changeLastMessage(@NonNull TypedMessage typedMessage) {
        ChatItem chatItem = get(typedMessage.getMessage().getChatId());
        ChatMessage chatMessage = (ChatMessage) typedMessage.getMessage();
        if (chatItem != null) {
            chatItem.setLastMessage(chatMessage.getMessageText());
            chatItem.setLastSender(chatMessage.getSender());
            chatItem.setDisplayTime(chatMessage.getSendOn());
            String myId = getMyProfileId();

            if (!chatMessage.getSender().getProfileId().equals(myId)
                    && MessagesCache.getInstance().getMessage(typedMessage.getId()) == null) {
                chatItem.setNewMessageCount(chatItem.getNewMessageCount() + 1);
            } else if (!chatMessage.getSender().getProfileId().equals(myId)
                    && MessagesCache.getInstance().getMessage(typedMessage.getId()) != null) {
                chatItem.setNewMessageCount(chatItem.getNewMessageCount() - 1);
            }

            put(chatItem.getChatId(), chatItem);
        }
    }

    /**
     * A chat that is not cached yet is built from the message's title, time and an empty member
     * list, so a removal is still stored.
     */
    private void removeMembers(@NonNull TypedMessage typedMessage) {
        ChatItem chatItem = get(typedMessage.getMessage().getChatId());
        RemoveTitleMessage removeTitleMessage = (RemoveTitleMessage) typedMessage.getMessage();
        if (chatItem == null) {
            chatItem = new ChatItem();
            chatItem.setChatId(removeTitleMessage.getChatId());
            chatItem.setDisplayName(removeTitleMessage.getTitle());
            chatItem.setDisplayTime(removeTitleMessage.getSentOn());
            chatItem.setMembers(new ArrayList<People>());
        }
        ArrayList<People> members = chatItem.getMembers();
        List<String> removableMembers = removeTitleMessage.getProfilesId();
        for (String member : removableMembers) {
            if (chatItem.hasPeople(member)) {
                members.remove(chatItem.getPeopleById(member));
            }
        }
        chatItem.setMembers(members);
        put(chatItem.getChatId(), chatItem);
    }

    /**
     * Members are added only when their profile id is not already present, so repeated join events
     * do not create duplicates.
     */
    private void joinMembers(@NonNull TypedMessage typedMessage) {
        ChatItem chatItem = get(typedMessage.getMessage().getChatId());
        JoinTitleMessage joinTitleMessage = (JoinTitleMessage) typedMessage.getMessage();
        if (chatItem == null) {
            chatItem = new ChatItem();
            chatItem.setChatId(joinTitleMessage.getChatId());
            chatItem.setDisplayName(joinTitleMessage.getTitle());
            chatItem.setDisplayTime(joinTitleMessage.getSentOn());
            chatItem.setMembers(new ArrayList<People>());
        }
        ArrayList<People> members = chatItem.getMembers();
        List<People> newMembers = joinTitleMessage.getMembers();
        for (People member : newMembers) {
            if (!chatItem.hasPeople(member.getProfileId())) {
                members.add(member);
            }
        }
        chatItem.setMembers(members);
        put(chatItem.getChatId(), chatItem);
    }

    /**
     * Reads the current user's id from InternalStorage on each call.
     */
    private String getMyProfileId() {
        InternalStorage internalStorage = new InternalStorage(App.getContext());
        return internalStorage.getUserId();
    }

}
