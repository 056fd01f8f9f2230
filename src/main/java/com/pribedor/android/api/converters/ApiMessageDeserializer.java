/*
 * Turns a chat payload into a TypedMessage that records which kind of message it holds. A JSON
 * object with a type field is a title or membership event and is parsed into the matching event
 * class; an object without one is parsed as an ordinary chat message.
 */
package com.pribedor.android.api.converters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pribedor.android.model.raw.chat.BaseTitleMessage;
import com.pribedor.android.model.raw.chat.ChangeTitleMessage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.JoinTitleMessage;
import com.pribedor.android.model.raw.chat.RemoveTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

import java.lang.reflect.Type;

public class ApiMessageDeserializer implements JsonDeserializer<TypedMessage> {

    public static final String CHANGE_TITLE = "TITLE_CHANGED";
    public static final String REMOVE_TITLE = "USER_REMOVED";
    public static final String JOIN_TITLE = "USERS_JOIN";
    public static final String JOINED_TITLE = "USERS_JOINED";

    @Override
    public TypedMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TypedMessage typedMessage;
        // A type field set to JSON null passes this check, yields a null string, and the switch
        // below then throws NullPointerException. Input that is not an object fails earlier, in
        // getAsJsonObject.
        if (json.getAsJsonObject().get("type") != null) {
            // Each parse uses a fresh Gson, so nested fields get plain reflective mapping without
            // the adapters registered alongside this one.
            String messageType = new Gson().fromJson(json.getAsJsonObject().get("type"), String.class);

            switch (messageType) {
                case CHANGE_TITLE:
                    ChangeTitleMessage changeTitleMessage = new Gson().fromJson(json, ChangeTitleMessage.class);
                    typedMessage = new TypedMessage<ChangeTitleMessage>(changeTitleMessage, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
                    break;

                case REMOVE_TITLE:
                    RemoveTitleMessage removeTitleMessage = new Gson().fromJson(json, RemoveTitleMessage.class);
                    typedMessage = new TypedMessage<RemoveTitleMessage>(removeTitleMessage, TypedMessage.MessageType.REMOVE_TYPE);
                    break;

                case JOIN_TITLE:
                // Both join spellings map to the same class and to JOIN_TYPE.
                case JOINED_TITLE:
                    JoinTitleMessage joinTitleMessage = new Gson().fromJson(json, JoinTitleMessage.class);
                    typedMessage = new TypedMessage<JoinTitleMessage>(joinTitleMessage, TypedMessage.MessageType.JOIN_TYPE);
                    break;

                // Any other type value is parsed into the base title class and tagged
                // CHANGE_TITLE_TYPE.
                default:
                    BaseTitleMessage baseMessage = new Gson().fromJson(json, BaseTitleMessage.class);
                    typedMessage = new TypedMessage<BaseTitleMessage>(baseMessage, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
                    break;

            }
        } else {
            ChatMessage chatMessage = new Gson().fromJson(json, ChatMessage.class);
            typedMessage = new TypedMessage<ChatMessage>(chatMessage, TypedMessage.MessageType.MESSAGE_TYPE);
        }
        return typedMessage;
    }
}
