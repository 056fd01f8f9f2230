/*
 * Keeps the ordered chat list as a Gson-encoded list of chat ids under mainId, while chat items
 * and histories are kept in ChatCache. putChatsList stores pages of chats from a list. putChat and
 * the message path place a chat by its display time. putMessage first refreshes the chat's summary
 * and position, then stores the message. Positions leave room for a concierge chat at index 0 when
 * ChatsStorage reports one.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.App;
import com.pribedor.android.api.converters.CachedTypedMessageDeserializer;
import com.pribedor.android.components.ChatConstants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.utils.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ChatsCache extends AggragatedCache<String> {

    private static ChatsCache sInstance;

    private ChatsCache() {

    }

    static synchronized ChatsCache getInstance() {
        if (sInstance == null) {
            sInstance = new ChatsCache();
        }
        return sInstance;
    }

    @Override
    protected Class<String> getWrapper() {
        return String.class;
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        GsonBuilder builder = super.getGsonBuilder();
        // Adds the TypedMessage adapter to the builder that the parent class supplies.
        builder.registerTypeAdapter(TypedMessage.class, new CachedTypedMessageDeserializer());
        return builder;
    }

    void putChatsList(List<ChatItem> chats, boolean isClear) {
        if (chats.size() != 0) {
            // With isClear, the chat items and the id list are both wiped, so the new chats
            // replace the old list. Without it, they are appended after the ids already stored.
            if (isClear) {
                ChatCache.getInstance().invalidate();
                invalidate();
            }
            List<String> idChats;
            if (getChatsIdList() == null) {
                idChats = new ArrayList<>();
            } else {
                idChats = getChatsIdList();
            }
            for (ChatItem chat : chats) {
                ChatCache.getInstance().putChat(chat.getChatId(), chat);
                idChats.add(chat.getChatId());
            }

            putChatsIdList(idChats);
        }
    }

    @NonNull
    List<ChatItem> getChatsList() {
        List<ChatItem> chats = new ArrayList<>();
        if (getChatsIdList() != null) {
            for (String id : getChatsIdList()) {
                // Ids whose chat item is missing from ChatCache are skipped.
                ChatItem chat = getChat(id);
                if (chat != null) {
                    chats.add(chat);
                }
            }
        }
        return chats;
    }

    void putChat(@NonNull String chatId, ChatItem chatItem) {
        // The item is stored before its position is worked out, so getChatsList here already
        // includes this chat.
        ChatCache.getInstance().putChat(chatId, chatItem);
        int position = getChatPosition(chatItem);
        moveChat(chatId, position);
    }

    /**
     * Finds the first index after the concierge slot whose chat is not newer than curChat. For
     * example, with a concierge and times [c, 300, 200, 100], a chat at 250 gets index 2. If no
     * chat qualifies, the index is the list size, which means the end.
     */
    private int getChatPosition(ChatItem curChat) {
        List<ChatItem> chats = getChatsList();
        if ((!chats.isEmpty()) && !(chats.size() == 1 && ChatsStorage.hasConcierge())) {
            int conciergeStep = ChatsStorage.hasConcierge() ? 1 : 0;
            for (int i = conciergeStep; i < chats.size(); i++) {
                long curChatTime = TextUtils.formatDisplayTimeToTimestamp(
                        curChat.getDisplayTime());
                long commonChatTime = TextUtils.formatDisplayTimeToTimestamp(
                        chats.get(i).getDisplayTime());
                String commonChatId = chats.get(i).getChatId();
                if (curChatTime >= commonChatTime && !(commonChatId.equals(ChatConstants.CONCIERGE_ID))) {
                    return i;
                }
            }
            return chats.size();
        } else {
            // An empty list gives 0. A list holding only the concierge gives 1, just after it.
            return chats.isEmpty() ? 0 : 1;
        }
    }

    ChatItem getChat(String chatId) {
        return ChatCache.getInstance().getChat(chatId);
    }

    void putChatHistory(List<TypedMessage> messages) {
        ChatCache.getInstance().putHistory(messages);
    }

    ArrayList<TypedMessage> getChatHistory(String chatId) {
        return ChatCache.getInstance().getHistory(chatId);
    }

    People getMember(String profileId, String chatId) {
        return ChatCache.getInstance().getMember(profileId, chatId);
    }

    void putMessage(TypedMessage newMessage) {
        // Only MESSAGE_TYPE messages are stored. Other types are ignored completely.
        if (newMessage.getType().equals(TypedMessage.MessageType.MESSAGE_TYPE)) {
            ChatMessage msg = (ChatMessage) newMessage.getMessage();
            InternalStorage internalStorage = new InternalStorage(App.getContext());
            boolean isConcierge = internalStorage.getConfigurationStorage().isConciergeEnable();
            updateChat(msg, isConcierge);
            ChatCache.getInstance().putMessage(newMessage);
        }
    }

    /**
     * Removes the id if it is present, then inserts it at move. The index is capped at the
     * shortened size, because removing the id can leave move past the end. For example, with [a,
     * b, c], moving c to 3 gives size 2 after removal, so c is inserted at 2.
     */
    private void moveChat(String chatId, int move) {
        List<String> chats = getChatsIdList();
        if (chats == null) {
            chats = new ArrayList<>();
        }
        if (chats.contains(chatId)) {
            int index = chats.indexOf(chatId);
            chats.remove(index);
        }
        if (move > chats.size()) {
            move = chats.size();
        }
        chats.add(move, chatId);
        getInstance().putChatsIdList(chats);
    }

    private void putChatsIdList(List<String> chats) {
        String chatsIdList = new Gson().toJson(chats);
        put(mainId, chatsIdList);
    }


    @Nullable
    private List<String> getChatsIdList() {
        Type chatsIdListType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(get(mainId), chatsIdListType);
    }

    @NonNull
    private ChatItem createChat(boolean isConcierge) {
        ChatItem curChat = new ChatItem();
        if (isConcierge) {
            curChat.setDisplayOrder(2);
        } else {
            curChat.setDisplayOrder(1);
        }
        return curChat;

    }

    private void updateChat(ChatMessage msg, boolean isConcierge) {
        // Starts from the stored chat, or from a new item when none exists for this chat id.
        ChatItem curChat = ChatCache.getInstance().get(msg.getChatId());
        if (curChat == null) {
            curChat = createChat(isConcierge);
        }
        curChat = updateDataInChat(curChat, msg);
        int position = getChatPosition(curChat);
        // Display order is only ever 1 or 2. A concierge-enabled chat gets 2 unless its computed
        // position is exactly 1. Without concierge, the order is always 1.
        position = isConcierge && position != 1 ? 2 : 1;
        curChat.setDisplayOrder(position);
        // A chat without an id is not stored.
        if (curChat.getChatId() != null) {
            putChat(curChat.getChatId(), curChat);
        }
    }

    private ChatItem updateDataInChat(ChatItem curChat, ChatMessage msg) {
        String lastMsgText;
        if (msg.getMessageText() != null) {
            lastMsgText = msg.getMessageText();
        } else {
            // Messages without text are summarised from their attached object, as "Shared <type>:
            // <title>".
            lastMsgText = "Shared " + msg.getMessageObject().getType() + ": " + msg.getMessageObject().getTitle();
        }
        curChat.setLastMessage(lastMsgText);
        curChat.setLastSender(msg.getSender());
        curChat.setDisplayTime(msg.getSendOn());
        return curChat;
    }

    void deleteChat(String id) {
        List<String> listIds = new ArrayList<>();
        if (getChatsIdList() != null) {
            listIds.addAll(getChatsIdList());
            // The loop returns as soon as it removes the match, so iteration never continues over
            // the list after it has changed. Only the first occurrence of the id is removed.
            for (String item : listIds) {
                if (item.equals(id)) {
                    listIds.remove(item);
                    putChatsIdList(listIds);
                    ChatCache.getInstance().delete(id);
                    return;
                }
            }
        }
    }


}
