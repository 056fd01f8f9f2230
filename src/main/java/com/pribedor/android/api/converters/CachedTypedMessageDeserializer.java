/*
 * Rebuilds a TypedMessage from a wrapper object whose type field names a MessageType constant and
 * whose message field holds the payload. That constant selects the payload class and also tags the
 * result, so the wrapper's type must match the payload's shape.
 */
package com.pribedor.android.api.converters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pribedor.android.model.raw.chat.ChangeTitleMessage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.JoinTitleMessage;
import com.pribedor.android.model.raw.chat.RemoveTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

import java.lang.reflect.Type;

public class CachedTypedMessageDeserializer implements JsonDeserializer<TypedMessage> {

    @Override
    public TypedMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // valueOf is exact and case-sensitive: a name that is not a constant throws
        // IllegalArgumentException, and a missing type yields null, which makes valueOf throw
        // NullPointerException.
        TypedMessage.MessageType type = TypedMessage.MessageType.valueOf(new Gson().fromJson(json.getAsJsonObject().get("type"), String.class));

        // Null when the wrapper has no message field; Gson then returns a null payload, which is
        // wrapped like any other.
        JsonElement message = json.getAsJsonObject().get("message");
        TypedMessage typedMessage;

        switch (type) {
            case CHANGE_TITLE_TYPE:
                ChangeTitleMessage changeTitle = new Gson().fromJson(message, ChangeTitleMessage.class);
                typedMessage = new TypedMessage<ChangeTitleMessage>(changeTitle, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
                break;

            case REMOVE_TYPE:
                RemoveTitleMessage removeTitleMessage = new Gson().fromJson(message, RemoveTitleMessage.class);
                typedMessage = new TypedMessage<RemoveTitleMessage>(removeTitleMessage, TypedMessage.MessageType.REMOVE_TYPE);
                break;

            case JOIN_TYPE:
                JoinTitleMessage joinTitleMessage = new Gson().fromJson(message, JoinTitleMessage.class);
                typedMessage = new TypedMessage<JoinTitleMessage>(joinTitleMessage, TypedMessage.MessageType.JOIN_TYPE);
                break;

            case MESSAGE_TYPE:
                ChatMessage chatMessage = new Gson().fromJson(message, ChatMessage.class);
                typedMessage = new TypedMessage<ChatMessage>(chatMessage, TypedMessage.MessageType.MESSAGE_TYPE);
                break;

            // Reached only for a constant not listed above; unlike the other branches it parses
            // the whole wrapper, not the message field.
            default:
                ChangeTitleMessage baseMessage = new Gson().fromJson(json, ChangeTitleMessage.class);
                typedMessage = new TypedMessage<ChangeTitleMessage>(baseMessage, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
                break;
        }
        return typedMessage;
    }
}
