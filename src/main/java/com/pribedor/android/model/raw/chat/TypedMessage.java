/*
 * Pairs a history entry with its MessageType. getId gives every entry a key, including a chat
 * message that the server has not yet given an id.
 */
package com.pribedor.android.model.raw.chat;

/**
 * A chat history entry with its kind. Cached as {"type": enum name, "message": entry}, the form
 * CachedTypedMessageDeserializer reads back.
 */
public class TypedMessage<T extends BaseMessage> {

    private MessageType type;
    private T message;

    public TypedMessage(T message, MessageType type) {
        this.message = message;
        this.type = type;
    }

    /**
     * The server id of the entry; a chat message still being sent has none yet, so its local uuid
     * stands in.
     */
    public String getId() {
        // The fallback applies only when the server id is null and the entry is a ChatMessage; any
        // other entry kind without an id returns null.
        if (message.getId() == null && message instanceof ChatMessage) {
            return ((ChatMessage) message).getLocalUuid();
        }
        return message.getId();
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    /**
     * The cached form stores these values by name, so renaming a constant stops earlier cached
     * entries from matching it.
     */
    public enum MessageType {
        MESSAGE_TYPE,
        JOIN_TYPE,
        REMOVE_TYPE,
        CHANGE_TITLE_TYPE
    }
}
