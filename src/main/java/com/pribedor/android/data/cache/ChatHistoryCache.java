/*
 * Keeps each chat's message order as a Gson-encoded list of message ids, stored as a String under
 * the chat id, while the message bodies are stored in MessagesCache. putHistory replaces a whole
 * history and putMessage puts one id at the front. getHistory reads the id list and turns it back
 * into messages. Writes and reads therefore go through both caches, and the id list and the bodies
 * are kept in step by id.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.model.raw.chat.TypedMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ChatHistoryCache extends AbsCache<String> {

    private static ChatHistoryCache sInstance;

    private ChatHistoryCache() {

    }

    public static ChatHistoryCache getInstance() {
        if (sInstance == null) {
            sInstance = new ChatHistoryCache();
        }
        return sInstance;
    }

    @Override
    protected Class<String> getWrapper() {
        return String.class;
    }

    void putHistory(@NonNull List<TypedMessage> typedMessages) {
        // An empty list does nothing, so the stored history is left as it was.
        if (typedMessages.size() != 0) {
            // Every message is filed under the first message's chat id. The old bodies are removed
            // before the new ones are written, and the old id list is overwritten at the end.
            deleteMessages(typedMessages.get(0).getMessage().getChatId());
            List<String> idMessages = new ArrayList<>();
            for (TypedMessage item : typedMessages) {
                MessagesCache.getInstance().putMessage(item);
                idMessages.add(item.getId());
            }
            put(typedMessages.get(0).getMessage().getChatId(),
                    new Gson().toJson(idMessages));
        }
    }

    void putMessage(@NonNull TypedMessage typedMessage) {
        MessagesCache.getInstance().putMessage(typedMessage);

        List<String> messagesId = getHistoryIds(typedMessage.getMessage().getChatId());
        if (messagesId == null) {
            messagesId = new ArrayList<>();
        }
        // Newest first: with ids [b, a, c], putting a gives [a, b, c]. A new id such as d gives
        // [d, b, a, c].
        if (messagesId.contains(typedMessage.getId())) {
            messagesId.remove(messagesId.indexOf(typedMessage.getId()));
        }
        messagesId.add(0, typedMessage.getId());
        put(typedMessage.getMessage().getChatId(),
                new Gson().toJson(messagesId));
    }

    void deleteMessages(String chatId) {
        List<String> messagesId = getHistoryIds(chatId);
        if (messagesId != null)
            for (String item : messagesId) {
                deleteMessage(item);
            }
    }

    private void deleteMessage(String id) {
        MessagesCache.getInstance().deleteMessage(id);
    }

    @NonNull
    ArrayList<TypedMessage> getHistory(String chatId) {
        List<String> history = getHistoryIds(chatId);
        return getMessages(history);
    }

    @NonNull
    private ArrayList<TypedMessage> getMessages(List<String> list) {
        ArrayList<TypedMessage> typedMessages = new ArrayList<>();
        if (list != null)
            for (String item : list) {
                TypedMessage typedMessage = getMessage(item);
                // Ids whose body is no longer in MessagesCache are skipped, so the result can be
                // shorter than the id list.
                if (typedMessage != null)
                    typedMessages.add(typedMessage);
            }
        return typedMessages;
    }

    @Nullable
    private TypedMessage getMessage(String id) {
        return MessagesCache.getInstance().getMessage(id);
    }

    @Nullable
    private List<String> getHistoryIds(String chatId) {
        // The anonymous TypeToken keeps the generic ArrayList<String> type, which a plain class
        // literal loses through erasure. When get yields null, Gson returns null, and callers
        // handle that.
        Type historyType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(get(chatId), historyType);
    }

}
