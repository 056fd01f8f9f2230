/*
 * Holds one shared, lazily created cache of chat messages keyed by message id. Stored messages are
 * read back through a custom deserializer for TypedMessage.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.pribedor.android.api.converters.CachedTypedMessageDeserializer;
import com.pribedor.android.model.raw.chat.TypedMessage;

class MessagesCache extends AbsCache<TypedMessage> {
    private static MessagesCache sInstance;

    private MessagesCache() {
    }

    public static MessagesCache getInstance() {
        // The instance is created on the first call and reused afterwards.
        sInstance = (sInstance == null) ? new MessagesCache() : sInstance;
        return sInstance;
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        GsonBuilder builder = super.getGsonBuilder();
        // Added to the parent's builder so cached TypedMessage JSON is parsed by
        // CachedTypedMessageDeserializer.
        builder.registerTypeAdapter(TypedMessage.class, new CachedTypedMessageDeserializer());
        return builder;
    }

    @Override
    protected Class<TypedMessage> getWrapper() {
        return TypedMessage.class;
    }

    @Nullable
    TypedMessage getMessage(String messageId) {
        return get(messageId);
    }

    void putMessage(@NonNull TypedMessage message) {
        put(message.getId(), message);
    }

    void deleteMessage(@NonNull String messageId) {
        // delete is called only when the id is present.
        if (has(messageId)) {
            delete(messageId);
        }
    }
}
