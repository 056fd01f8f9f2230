/*
 * A chat message that adds a sender, text, send time, local id, an attached ChatMessageObject and
 * a delivery status to BaseMessage.
 */
package com.pribedor.android.model.raw.chat;

import com.google.gson.annotations.SerializedName;

public class ChatMessage extends BaseMessage {
    /**
     * Gson maps this field to the JSON key local_uuid.
     */
    @SerializedName("local_uuid")
    private String localUuid;
    /**
     * On input, Gson accepts either message_object or messageObject. On output it always writes
     * message_object.
     */
    @SerializedName(value = "message_object", alternate = "messageObject")
    private ChatMessageObject messageObject;
    private People sender;
    private String messageText;
    private String sendOn;
    /**
     * Defaults to DELIVERED_READ, so a message built or read without a status counts as delivered
     * and read.
     */
    private Status status = Status.DELIVERED_READ;

    public People getSender() {
        return sender;
    }

    public void setSender(People sender) {
        this.sender = sender;
    }

    public String getLocalUuid() {
        return localUuid;
    }

    public void setLocalUuid(String local_uuid) {
        this.localUuid = local_uuid;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getSendOn() {
        return sendOn;
    }

    public void setSendOn(String sendOn) {
        this.sendOn = sendOn;
    }

    public ChatMessageObject getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(ChatMessageObject messageObject) {
        this.messageObject = messageObject;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Joins the sender's profile id and the text with a comma. It throws NullPointerException when
     * sender is null.
     */
    @Override
    public String toString() {
        return sender.getProfileId() + ", " + messageText;
    }

    public enum Status {
        DELIVERING,
        DELIVERED_READ,
        DELIVERED_UNREAD,
        ERROR
    }

}
