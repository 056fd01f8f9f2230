/*
 * Keeps the message list of one chat in memory, newest entry at index 0, and keeps it in step with
 * the server, the cache and a list adapter. Pages of history come from DataSource through
 * getMessages and getMoreMessages, and a single isLoading flag guards both. Outgoing messages are
 * inserted locally with DELIVERING status and set to DELIVERED_UNREAD or ERROR once ApiHelper
 * answers. The instance registers with ChatListeners for messages and events in the constructor
 * and stays registered until release is called. It merges incoming messages by local UUID and
 * turns events for its own chat into title, join, remove, typing or status updates. Several paths
 * call the adapter without a null check, so addListener must run before messages are sent or
 * received.
 */
package com.pribedor.android.components.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribedor.android.adapters.chat.CommonMessagesAdapter;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.ChatEvent;
import com.pribedor.android.model.MessagesModel;
import com.pribedor.android.model.raw.chat.BaseMessage;
import com.pribedor.android.model.raw.chat.ChangeTitleMessage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.model.raw.chat.JoinTitleMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.RemoveTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.TypingEventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class MessagesStorage implements ChatListeners.IMessagesListener,
        ChatListeners.IEventsListener {


    /**
     * Page size passed as a string to every history request.
     */
    private static final String MESSAGES_LIMIT = "100";
    /**
     * Ordered newest first: local sends, incoming messages and events go in at index 0, and older
     * pages are appended at the end. The constructor replaces this empty list with the cached
     * history.
     */
    private List<TypedMessage> messages = new ArrayList<>();
    /**
     * Set while a history request is in flight. Both loaders return at once while it is true, and
     * both the success and error callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Server cursors for the next newer page and the next older page.
     */
    private String pagingForwardTimestamp;
    private String pagingBackwardTimestamp;
    private String chatId;
    private CommonMessagesAdapter msgAdapter;
    private MessagesStorage.ChatUpdateListener listener;
    private TypingEventManager typingManager;
    private Context context;


    private MessagesStorage(Context ctx, String chatId, TypingEventManager typingEventManager,
                            ChatUpdateListener listener) {
        this.chatId = chatId;
        this.typingManager = typingEventManager;
        this.listener = listener;
        // Starts from the cached history, so the list has content before the first request
        // completes.
        messages = getCachedMessages();
        // Registration starts incoming message and event delivery, which continues until release.
        ChatListeners.getInstance().addMessagesListener(this);
        ChatListeners.getInstance().addEventsListener(this);
        this.context = ctx;
    }

    public static MessagesStorage newInstance(Context ctx, @NonNull String id,
                                              @NonNull TypingEventManager typingEventManager,
                                              @NonNull ChatUpdateListener listener) {
        return new MessagesStorage(ctx, id, typingEventManager, listener);
    }

    public void addListener(@NonNull CommonMessagesAdapter adapter) {
        msgAdapter = adapter;
    }

    @NonNull
    public List<TypedMessage> getCurrentMessages() {
        return messages;
    }


    /**
     * Replaces the whole list with the newest page. If a load is already running, it returns
     * without ever calling the callback.
     */
    public void getMessages(@NonNull final MessagesStorageCallback callback) {
        if (isLoading) {
            return;
        }
        isLoading = true;

        DataSource.getMessagesHistory(chatId, null, MESSAGES_LIMIT, null, null, new BaseCallback<MessagesModel>() {
            @Override
            public void onSuccess(MessagesModel messagesModel) {
                // keep messages still being sent from the newest entries of the old list
                List<TypedMessage> deliveringMessages = new ArrayList<TypedMessage>();
                if (messages.size() > 0) {
                    // Only the newest ten entries are checked. With 25 entries, for example,
                    // indices 0 to 9 are scanned, and a DELIVERING message at index 12 is lost
                    // when the list is cleared.
                    int count = messages.size() <= 10 ? messages.size() : 10;
                    for (int i = 0; i < count; i++) {
                        BaseMessage baseMessage = messages.get(i).getMessage();
                        if (baseMessage instanceof ChatMessage) {
                            ChatMessage message = (ChatMessage) messages.get(i).getMessage();
                            ChatMessage.Status status = message.getStatus();
                            if (status == ChatMessage.Status.DELIVERING)
                                deliveringMessages.add(messages.get(i));
                        }
                    }
                }
                messages.clear();
                messages.addAll(messagesModel.getMessagesList());
                // Pending sends go back on the newest side, ahead of the server page, in their
                // previous relative order.
                messages.addAll(0, deliveringMessages);
                // Only the backward cursor is reset here; the forward cursor keeps whatever value
                // it had.
                pagingBackwardTimestamp = messagesModel.getPagingTimeStamp();
                CacheManager.putChatHistory(messages);
                if (msgAdapter != null) {
                    msgAdapter.notifyDataSetChanged();
                }
                callback.onSuccess();
                isLoading = false;
            }

            @Override
            public void onError(String errorString, boolean accessError) {
                callback.onError(errorString);
                isLoading = false;
            }
        });
    }


    /**
     * Loads one more page in either direction, using the matching cursor. It is skipped silently,
     * with no callback, while another load runs.
     */
    public void getMoreMessages(final boolean forward, @NonNull final MessagesStorageCallback callback) {
        if (isLoading) {
            return;
        }

        Boolean isConvert = false;
        // With no backward cursor, the sendOn of the oldest ChatMessage in the list is used as
        // one, and isConvert becomes true only when such a time is found. For an empty list, or
        // one holding only event entries, the cursor stays null and isConvert stays false. This
        // substitution happens for forward requests too.
        if (pagingBackwardTimestamp == null || pagingBackwardTimestamp.equals("")) {
            String sendTime = getLastSendTime();
            if (sendTime != null) {
                isConvert = true;
            }
            pagingBackwardTimestamp = sendTime;
        }
        isLoading = true;

        DataSource.getMessagesHistory(chatId, forward ? pagingForwardTimestamp : pagingBackwardTimestamp, MESSAGES_LIMIT, null, isConvert, new BaseCallback<MessagesModel>() {
            @Override
            public void onSuccess(MessagesModel messagesModel) {

                if (!forward) {
                    pagingBackwardTimestamp = messagesModel.getPagingTimeStamp();
                } else {
                    pagingForwardTimestamp = messagesModel.getPagingTimeStamp();
                }

                // An older page goes at the end of the list and a newer one at index 0, the
                // newest side; the adapter is told only about that range.
                int startInsertPosition = forward ? 0 : messages.size();
                messages.addAll(startInsertPosition, messagesModel.getMessagesList());

                if (msgAdapter != null) {
                    msgAdapter.notifyItemRangeInserted(startInsertPosition, messagesModel.getMessagesList().size());
                }
                callback.onSuccess();
                isLoading = false;
            }

            @Override
            public void onError(String errorString, boolean accessError) {
                callback.onError(errorString);
                isLoading = false;
            }
        });
    }


    /**
     * Should be called when you want to remove all chat listeners
     */
    public void release() {
        ChatListeners.getInstance().removeMessagesListener(this);
        ChatListeners.getInstance().removeEventsListener(this);
    }

    /**
     * Creates the message, adds it to the adapter, then sends it asynchronously
     */
    public void sendMessage(@Nullable String message, @Nullable final ChatMessageObject attachment, @NonNull People people) {
        // Nothing is sent when both text and attachment are null; an empty string still goes
        // through.
        if (message == null && attachment == null) {
            return;
        }
        String uuid = null;
        // The result of attachment.copy(), not the caller's object, is what goes into the new
        // message.
        ChatMessageObject messageObject = attachment == null ? null : attachment.copy();

        ChatMessage chatMessage = createMessage(message, messageObject, people);
        // Of the attachment, the send request carries only its unique id.
        if (chatMessage.getMessageObject() != null) {
            uuid = chatMessage.getMessageObject().getUniqueId();
        }
        TypedMessage<ChatMessage> tmpMessage = new TypedMessage<>(chatMessage, TypedMessage.MessageType.MESSAGE_TYPE);
        // Inserted as newest before the request starts, so it shows at once as DELIVERING. Row 1,
        // the previous newest, is refreshed as well, and msgAdapter must already be set.
        messages.add(0, tmpMessage);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.notifyItemChanged(1);
        msgAdapter.onNewMessage();

        // The local UUID is what maps the server reply back to this list entry.
        performSendMessage(chatId, chatMessage.getLocalUuid(), message, uuid);
    }

    /**
     * Finds the message in the list by local UUID. If it is absent, nothing is resent and its
     * status is left unchanged.
     */
    public void resendMessage(final @NonNull ChatMessage chatMessage) {
        String uuid = null;
        String message = chatMessage.getMessageText();
        if (chatMessage.getMessageObject() != null) {
            uuid = chatMessage.getMessageObject().getUniqueId();
        }

        int position = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessage() instanceof ChatMessage) {
                if (chatMessage.getLocalUuid().equals(((ChatMessage) messages.get(i).getMessage()).getLocalUuid())) {
                    position = i;
                    break;
                }
            }

        }
        if (position >= 0) {
            // The status is set on the passed object, and the reply handler in performSendMessage
            // finds the list entry again by the same local UUID.
            chatMessage.setStatus(ChatMessage.Status.DELIVERING);
            if (msgAdapter != null) {
                msgAdapter.notifyItemChanged(position);
            }
            performSendMessage(chatId, chatMessage.getLocalUuid(), message, uuid);
        }
    }

    private void performSendMessage(String chatId, final String localUUId, String message, final String uuid) {
        // A reply body whose status reports success marks the message DELIVERED_UNREAD. A missing
        // body, a missing status, a failure flag or a transport failure marks it ERROR.
        ApiHelper.sendMessage(chatId, localUUId, message, uuid).onResponse(response -> {
            if (response.body() != null
                    && ((BaseResponse) response.body()).status != null
                    && ((BaseResponse) response.body()).status.isSuccess) {
                changeMessageStatusByLocalUuid(localUUId, ChatMessage.Status.DELIVERED_UNREAD);
            } else {
                changeMessageStatusByLocalUuid(localUUId, ChatMessage.Status.ERROR);
            }
        }).onFailure(t -> {
            t.printStackTrace();
            changeMessageStatusByLocalUuid(localUUId, ChatMessage.Status.ERROR);
        }).execute();
    }

    private ChatMessage createMessage(String msgText, ChatMessageObject chatMessage, People people) {
        String uid = UUID.randomUUID().toString();

        ChatMessage message = new ChatMessage();
        message.setLocalUuid(uid);
        message.setChatId(chatId);
        message.setMessageText(msgText);
        // Send time in UTC with second precision and no zone suffix, the same string
        // getLastSendTime may later hand out as a paging cursor.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.setSendOn(sdf.format(Calendar.getInstance().getTime()));
        if (chatMessage != null) {
            message.setMessageObject(chatMessage);
        }
        message.setSender(people);
        message.setStatus(ChatMessage.Status.DELIVERING);
        return message;
    }

    private ArrayList<TypedMessage> getCachedMessages() {
        return CacheManager.getMessages(chatId);
    }

    /**
     * Updates the first MESSAGE_TYPE entry whose local UUID matches and refreshes its row. It
     * returns false and changes nothing when no entry matches. Every MESSAGE_TYPE entry is assumed
     * to wrap a ChatMessage.
     */
    private boolean changeMessageStatusByLocalUuid(String localUuid, ChatMessage.Status newStatus) {
        for (TypedMessage tm : messages) {
            if (!tm.getType().equals(TypedMessage.MessageType.MESSAGE_TYPE)) {
                continue;
            }
            ChatMessage msg = (ChatMessage) tm.getMessage();
            if (!localUuid.equals(msg.getLocalUuid())) {
                continue;
            }
            msg.setStatus(newStatus);
            msgAdapter.notifyItemChanged(messages.indexOf(tm));
            return true;
        }
        return false;
    }

    /**
     * Same as the local UUID lookup but keyed on the server message id. Entries without an id,
     * such as local sends made by createMessage, are skipped.
     */
    private boolean changeMessageStatusByMessageId(String messageId, ChatMessage.Status newStatus) {
        for (TypedMessage tm : messages) {
            if (!tm.getType().equals(TypedMessage.MessageType.MESSAGE_TYPE)) {
                continue;
            }
            ChatMessage msg = (ChatMessage) tm.getMessage();
            if (msg.getId() == null) {
                continue;
            }
            if (!msg.getId().equals(messageId)) {
                continue;
            }
            msg.setStatus(newStatus);
            msgAdapter.notifyItemChanged(messages.indexOf(tm));
            return true;
        }
        return false;
    }

    /**
     * Merges a message from the socket. An entry with the same local UUID gets the new message
     * swapped into its wrapper in place; if no entry matches, the message is added as newest.
     */
    private void replaceOrAddMessage(ChatMessage message) {
        boolean needToAdd = true;
        int positionToUpd = -1;
        TypedMessage tm;
        ChatMessage msg;
        for (Iterator<TypedMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
            tm = iterator.next();
            if (!tm.getType().equals(TypedMessage.MessageType.MESSAGE_TYPE)) {
                continue;
            }
            msg = (ChatMessage) tm.getMessage();
            if (msg.getLocalUuid() == null) {
                continue;
            }
            if (!msg.getLocalUuid().equals(message.getLocalUuid())) {
                continue;
            }
            // If the old entry was not yet DELIVERED_READ, the incoming message is forced to
            // DELIVERED_UNREAD; otherwise the incoming message keeps its own status.
            if (!msg.getStatus().equals(ChatMessage.Status.DELIVERED_READ)) {
                message.setStatus(ChatMessage.Status.DELIVERED_UNREAD);
            }
            tm.setMessage(message);
            tm.setType(TypedMessage.MessageType.MESSAGE_TYPE);
            positionToUpd = messages.indexOf(tm);
            needToAdd = false;
            break;
        }
        TypedMessage<ChatMessage> typedMessage = new TypedMessage<>(message, TypedMessage.MessageType.MESSAGE_TYPE);
        // Cached in both cases, as a new wrapper even when the list entry was updated in place.
        CacheManager.putMessage(typedMessage);
        if (needToAdd) {
            addMessage(typedMessage);
        } else if (positionToUpd != -1) {
            msgAdapter.notifyItemChanged(positionToUpd);
        }
    }

    /**
     * Adds the message as newest and refreshes the previous newest row. It then reports the
     * message id to the server as read.
     */
    private void addMessage(@NonNull TypedMessage tm) {
        messages.add(0, tm);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.notifyItemChanged(1);
        msgAdapter.onNewMessage();
        sendReadEvent(tm.getId());
    }

    /**
     * Each event handler below adds a system entry at index 0; only a title change also informs
     * the ChatUpdateListener.
     */
    private void onChangeTitle(ChatEvent chatEvent) {
        ChangeTitleMessage changeTitleMessage = new ChangeTitleMessage(chatEvent.getChangedTitle(), chatEvent.getId(), chatEvent.getChatId(), chatEvent.getSent(),
                chatEvent.getTitle());
        TypedMessage<ChangeTitleMessage> typedMessage = new TypedMessage<ChangeTitleMessage>(changeTitleMessage, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
        messages.add(0, typedMessage);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.onNewMessage();
        listener.onTitleUpdate(chatEvent.getChangedTitle());
    }

    private void onUserJoined(ChatEvent chatEvent) {
        JoinTitleMessage joinTitleMessage = new JoinTitleMessage(chatEvent.getId(), chatEvent.getChatId(), chatEvent.getMembers(), chatEvent.getTitle(), chatEvent.getSent());
        TypedMessage<JoinTitleMessage> typedMessage = new TypedMessage<JoinTitleMessage>(joinTitleMessage, TypedMessage.MessageType.JOIN_TYPE);
        messages.add(0, typedMessage);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.onNewMessage();
    }

    /**
     * Builds exactly the same JOIN_TYPE entry as onUserJoined.
     */
    private void onUsersJoined(ChatEvent chatEvent) {
        JoinTitleMessage joinTitleMessage = new JoinTitleMessage(chatEvent.getId(), chatEvent.getChatId(), chatEvent.getMembers(), chatEvent.getTitle(), chatEvent.getSent());
        TypedMessage<JoinTitleMessage> typedMessage = new TypedMessage<JoinTitleMessage>(joinTitleMessage, TypedMessage.MessageType.JOIN_TYPE);
        messages.add(0, typedMessage);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.onNewMessage();
    }

    private void onUserRemoved(ChatEvent chatEvent) {
        RemoveTitleMessage removeTitleMessage = new RemoveTitleMessage(chatEvent.getProfile_ids(), chatEvent.getId(), chatEvent.getTitle(), chatEvent.getSent(), chatEvent.getChatId());
        TypedMessage<RemoveTitleMessage> typedMessage = new TypedMessage<RemoveTitleMessage>(removeTitleMessage, TypedMessage.MessageType.REMOVE_TYPE);
        messages.add(0, typedMessage);
        msgAdapter.notifyItemInserted(0);
        msgAdapter.onNewMessage();
    }

    /**
     * Looks up the typing user in the cache by sender and chat and passes it to the listener;
     * nothing is added to the list.
     */
    private void onTyping(ChatEvent chatEvent) {
        listener.onTyping(CacheManager.getUser(chatEvent.getFrom(), chatEvent.getChatId()));
    }

    @Override
    public void onChatEventReceived(ChatEvent chatEvent) {
        // Events for another chat are ignored, and unknown types fall through the switch without
        // effect.
        if (!this.chatId.equals(chatEvent.getChatId())) {
            return;
        }
        String eventType = chatEvent.getType();
        switch (eventType) {
            case "TITLE_CHANGED":
                onChangeTitle(chatEvent);
                break;
            case "USER_JOINED":
                onUserJoined(chatEvent);
                break;
            case "USERS_JOINED":
                onUsersJoined(chatEvent);
                break;
            case "USER_REMOVED":
                onUserRemoved(chatEvent);
                break;
            case "TYPING":
                onTyping(chatEvent);
                break;
            case "READ":
                // READ and DELIVERED events need a server message id and are ignored without one.
                if (chatEvent.getMessageId() != null)
                    changeMessageStatusByMessageId(chatEvent.getMessageId(), ChatMessage.Status.DELIVERED_READ);
                break;
            case "DELIVERED":
                if (chatEvent.getMessageId() != null)
                    changeMessageStatusByMessageId(chatEvent.getMessageId(), ChatMessage.Status.DELIVERED_UNREAD);
                break;
        }
    }

    @Override
    public void onChatMessageReceived(ChatMessage message) {
        // Messages for other chats are dropped before they reach the list or the typing manager.
        if (!this.chatId.equals(message.getChatId())) {
            return;
        }

        replaceOrAddMessage(message);
        if (typingManager != null) {
            // The typing manager is told only after the list and cache are updated.
            typingManager.onNewMessage(message);
        }
    }


    public void sendTypingEvent() {
        // Fire-and-forget: nothing handles the request's result.
        ApiHelper.sendEventTyping(chatId).execute();
    }

    private void sendReadEvent(String messageId) {
        ApiHelper.sendEventRead(chatId, messageId).execute();
    }

    /**
     * Scans from the end, the oldest side, and returns the sendOn of the first ChatMessage it
     * meets, skipping event entries. It returns null when there is none.
     */
    @Nullable
    private String getLastSendTime() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            TypedMessage typedMessage = messages.get(i);
            if (typedMessage.getType() == TypedMessage.MessageType.MESSAGE_TYPE) {
                ChatMessage message = (ChatMessage) typedMessage.getMessage();
                return message.getSendOn();
            }
        }
        return null;
    }

    /**
     * Receives title changes and typing users for the screen that shows this chat.
     */
    public interface ChatUpdateListener {
        void onTitleUpdate(String title);

        void onTyping(People people);
    }

    /**
     * Result of a history load. It is never called for a request skipped because another load was
     * in flight.
     */
    public interface MessagesStorageCallback {
        void onSuccess();

        void onError(String error);
    }

}
