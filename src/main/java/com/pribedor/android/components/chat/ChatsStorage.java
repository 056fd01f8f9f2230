package com.pribedor.android.components.chat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.App;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.ChatConstants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.EndlessChatListener;
import com.pribedor.android.listeners.SearchListener;
import com.pribedor.android.model.ChatEvent;
import com.pribedor.android.model.Presence;
import com.pribedor.android.model.raw.chat.ChangeTitleMessage;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.JoinTitleMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.RemoveTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.model.raw.chat.UnreadChatItem;
import com.pribedor.android.services.AppBadgeUnreadMessagesService;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class ChatsStorage implements ChatListeners.IEventsListener, ChatListeners.IMessagesListener,
        ChatListeners.IPresenceListener {
  public static final int CHATS_LIMIT = 25;
  private static ChatsStorage chatsStorage;
  private List<ChatItem> chats = new ArrayList<>();
  private RecyclerView.Adapter chatsAdapter;
  private String userId;
  private boolean onlyTiMembers = false;
  private boolean excluded;

  private boolean isSearch = false;
  private ArrayList<People> excludePeople = new ArrayList<>();
  private String usedQuery = "";

  private ChatsStorage() {
    chats.addAll(getCachedChatsList());
  }

  public static ChatsStorage newInstance(boolean onlyTiChosen, ArrayList<People> excludePeople,
      boolean excluded, String userId) {
    ChatsStorage cs = new ChatsStorage();
    cs.onlyTiMembers = onlyTiChosen;
    cs.excludePeople = excludePeople;
    cs.excluded = excluded;
    cs.userId = userId;
    return cs;
  }

  public static ChatsStorage newInstance(String userId) {
    ChatsStorage cs = new ChatsStorage();
    cs.userId = userId;
    return cs;
  }

  /**
   * Returns single instance of ChatsStorage
   */
  @Deprecated
  public static ChatsStorage getInstance() {
    if (chatsStorage == null) {
      chatsStorage = new ChatsStorage();
    }
    return chatsStorage;
  }

  @NonNull
  public List<ChatItem> getChats() {
    if (onlyTiMembers) {
      List<ChatItem> onlySingleUserChats = getOnlySingleUserChats();
      if (excluded) {
        onlySingleUserChats = Stream.of(onlySingleUserChats)
            .filter(chatItem -> Stream.of(excludePeople)
                .noneMatch(people -> people.getProfileId()
                    .equals(chatItem.getRecepientProfileId())))
            .collect(Collectors.toList());
      }
      return onlySingleUserChats;
    }
    return chats;
  }

  private List<ChatItem> getOnlySingleUserChats() {
    return Stream.of(chats)
        .filter(chatItem -> !chatItem.isGroupChat() && !isConciergeChatItem(chatItem))
        .collect(Collectors.toList());
  }

  public void resetChats() {
    if (chatsStorage != null) {
      chatsStorage.chats.addAll(getCachedChatsList());
    }
  }

  public void addListener(RecyclerView.Adapter chatsAdapter) {
    if (chatsAdapter == null) return;
    this.chatsAdapter = chatsAdapter;
    this.chatsAdapter.notifyDataSetChanged();
    if (onlyTiMembers) return;
    ChatListeners.getInstance().addEventsListener(this);
    ChatListeners.getInstance().addMessagesListener(this);
    ChatListeners.getInstance().addPresenceListener(this);
  }

  public void removeListener() {
    this.chatsAdapter = null;
    ChatListeners.getInstance().removeEventsListener(this);
    ChatListeners.getInstance().removeMessagesListener(this);
    ChatListeners.getInstance().removePresenceListener(this);
    chats.clear();
  }

  public void updateChatsFromCache() {
    if (!isSearch) {
      chats.clear();
      chats.addAll(getCachedChatsList());
    }
    chatsAdapter.notifyDataSetChanged();
  }

  public void updateChatsList(final ChatsStorageCallback callback) {
    if (isSearch) {
      onSearchUpdate();
      callback.onSuccess();
    } else {
      getServerChat(null, CHATS_LIMIT, null, null, null, callback);
    }
  }

  public void loadMoreChats(final ChatsStorageCallback callback) {
    if (isSearch) {
      if (chats.isEmpty()) {
        searchChats(null, null, usedQuery, null, callback);
      } else {
        ChatItem lastChat = chats.get(chats.size() - 1);
        if (lastChat != null) {
          searchChats(lastChat.getDisplayTimeMicro(), lastChat.getChatId(), usedQuery, null,
              callback);
        }
      }
    } else {
      if (chats.isEmpty()) {
        getServerChat(null, CHATS_LIMIT, null, null, null, callback);
      } else {
        getServerChat(chats.get(chats.size() - 1).getDisplayTimeMicro(), CHATS_LIMIT, null, null,
            chats.get(chats.size() - 1).getChatId(), callback);
      }
    }
  }

  public void search(final String query, SearchListener searchListener) {
    isSearch = true;
    this.usedQuery = query;
    if (query.equals("")) {
      chats.clear();
      chats.addAll(getCachedChatsList());
      if (chatsAdapter != null) {
        chatsAdapter.notifyDataSetChanged();
      }
      if (searchListener != null) {
        searchListener.onSearchWithResults();
      }
      isSearch = false;
    } else {
      searchChats(null, null, query, searchListener, null);
    }
  }

  private void searchChats(String lastReceivedDate, String lastReceivedChatId, final String query,
      final SearchListener searchListener, final ChatsStorageCallback callback) {
    ApiHelper.getChatsList(lastReceivedDate, CHATS_LIMIT, null, query, lastReceivedChatId)
        .onResponse(response -> {
          if (!usedQuery.equals(query)) {
            return;
          }
          if (!response.body().status.isSuccess) {
            if (searchListener != null) searchListener.onEmptySearch();
            if (callback != null) callback.onError(response.body().status.message);
          } else {
            List<ChatItem> resultSearchItems = response.body().chats;
            if (resultSearchItems.size() <= CHATS_LIMIT) EndlessChatListener.loading = false;
            if (!"ti concierge".contains(query) && !resultSearchItems.isEmpty()) {
              resultSearchItems.remove(0);
            }
            if (lastReceivedDate == null){
              chats.clear();
            }
            chats.addAll(resultSearchItems);
            if (chatsAdapter != null) {
              chatsAdapter.notifyDataSetChanged();
            }
            if (searchListener != null) {
              if (resultSearchItems.size() == 0) {
                searchListener.onEmptySearch();
              } else {
                searchListener.onSearchWithResults();
              }
            }
            if (callback != null) {
              callback.onSuccess();
            }
          }
        })
        .onFailure(t -> {
          if (!usedQuery.equals(query)) {
            return;
          }
          t.printStackTrace();
          if (searchListener != null) searchListener.onEmptySearch();
          if (callback != null) callback.onError(t.getMessage());
        })
        .execute();
  }

  @Nullable
  public static ChatItem getConciergeChatItem() {
    return hasConcierge() && getCachedChatsList().size() > 0 ?
        findConcierge(getCachedChatsList()) :
        null;
  }

  private static ChatItem findConcierge(List<ChatItem> chatItemList) {
    ChatItem chatItem = null;
    for (int i = 0; i < chatItemList.size(); i++) {
      chatItem = chatItemList.get(i);
      if (chatItem.getMembers() != null) {
        for (People people : chatItem.getMembers()) {
          if (ChatConstants.CONCIERGE_ID.equals(people.getProfileId())) {
            return chatItem;
          }
        }
      }
    }
    return null;
  }

  public static boolean isConciergeChatItem(ChatItem chatItem) {
    for (People people : chatItem.getMembers()) {
      if (people.getProfileId().equals(ChatConstants.CONCIERGE_ID)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isExcludedChatWithContact(ChatItem chat, ArrayList<People> contactsList) {
    for (People people : chat.getMembers()) {
      for (People existingContact : contactsList) {
        if (people.getProfileId().equals(existingContact.getProfileId())) {
          return true;
        }
      }
    }
    return false;
  }

  public static void getChat(String chatId, final ChatDetailsListener callback) {
    ChatItem chatItem = CacheManager.getChat(chatId);
    boolean needUpdateChatFromServer = chatItem == null;
    if (!needUpdateChatFromServer) {
      callback.onChatReceived(chatItem);
    } else {
      ApiHelper.getChatDetails(chatId).onResponse(response -> {
        if (response.body() != null
            && response.body().getChat() != null
            && response.body().status.isSuccess) {
          ChatItem chat = response.body().getChat();
          putChatInCache(chat);
          callback.onChatReceived(chat);
        } else {
          String code = response.body().status.code;
          if (code.toLowerCase().contains("invalid")) {
            createChat(chatId, callback);
          } else {
            callback.onError(response.body().getStatus().message);
          }
        }
      }).onFailure(t -> {
        createChat(chatId, callback);
      }).execute();
    }
  }

  private static void createChat(final String chatId, final ChatDetailsListener callback) {
    ApiHelper.createChat(chatId).onResponse(response -> {
      if (response.body().status.isSuccess) {
        callback.onChatReceived(response.body().getChat());
      } else {
        callback.onError(response.body().getStatus().message);
      }
    }).onFailure(t -> callback.onError(t.getLocalizedMessage()))
        .execute();
  }

  public static ArrayList<UnreadChatItem> getUnreadChats() {
    List<ChatItem> chats = getCachedChatsList();
    if (chats.isEmpty()) {
      return new ArrayList<>();
    }
    ArrayList<UnreadChatItem> unreadChatItems =
        Stream.of(chats)
            .filter(
                chatItem -> chatItem.getNewMessageCount() > 0 &&
                    !TextUtils.isEmpty(chatItem.getLastSender().getImageUrl()))
            .map(chatItem ->
                new UnreadChatItem(chatItem.getLastSender().getImageUrl(),
                    chatItem.getLastSender().getName(),
                    chatItem.getLastSender().getProfileId()))
            .limit(5)
            .collect(Collectors.toCollection(ArrayList::new));

    return removeDuplicates(unreadChatItems);
  }

  private static ArrayList<UnreadChatItem> removeDuplicates(ArrayList<UnreadChatItem> originalList) {
    ArrayList<UnreadChatItem> finalUnreadChats = new ArrayList<>();

    for (UnreadChatItem unreadChatItem : originalList) {
      if (!contains(unreadChatItem, finalUnreadChats)) {
        finalUnreadChats.add(unreadChatItem);
      }
    }
    return finalUnreadChats;
  }

  private static boolean contains(UnreadChatItem chatItem, ArrayList<UnreadChatItem> list) {
    for (UnreadChatItem item:list){
      if(item.getId().equals(chatItem.getId())){
        return true;
      }
    }
    return false;
  }

  private void getServerChat(String lastReceivedDate, Integer limit, String order, String query,
      String lastChatId, final ChatsStorageCallback callback) {
    long startChatsLoad = System.currentTimeMillis();
    ApiHelper.getChatsList(lastReceivedDate, limit, order, isSearch ? usedQuery : query, lastChatId)
        .onResponse(response -> {
          if (callback == null) return;
          if (!response.body().status.isSuccess) {
            callback.onError(response.body().status.message);
          } else {
            List<ChatItem> chatItems = response.body().chats;
            if (chatItems.size() <= CHATS_LIMIT) EndlessChatListener.loading = false;
            if (lastReceivedDate == null){
              chats.clear();
            }
            chats.addAll(chatItems);
            if (chatsAdapter != null) {
              chatsAdapter.notifyDataSetChanged();
            }
            CacheManager.putChatsList(chatItems, lastReceivedDate == null);
            GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.ContactsChatList,
                startChatsLoad);
            callback.onSuccess();
          }
        })
        .onFailure(t -> {
          t.printStackTrace();
          if (callback != null) callback.onError(t.getLocalizedMessage());
        }).execute();
  }

  private static void putChatInCache(ChatItem chatItem) {
    CacheManager.putChat(chatItem.getChatId(), chatItem);
  }

  private void onDelivered(ChatEvent event) {
    CacheManager.updateMessageStatus(event.getMessageId(), ChatMessage.Status.DELIVERED_UNREAD);
  }

  private void onRead(ChatEvent event) {
    CacheManager.updateMessageStatus(event.getMessageId(), ChatMessage.Status.DELIVERED_READ);
  }

  private void onUserJoined() {

  }

  /**
   * Adds the joined members to the listed chat, or fetches the chat if it isn't listed.
   */
  private void onUsersJoined(ChatEvent event) {
    JoinTitleMessage joinTitleMessage =
        new JoinTitleMessage(event.getId(), event.getChatId(), event.getMembers(), event.getTitle(),
            event.getSent());
    TypedMessage<JoinTitleMessage> joinTitleTypedMessage =
        new TypedMessage<>(joinTitleMessage, TypedMessage.MessageType.JOIN_TYPE);
    CacheManager.putMessage(joinTitleTypedMessage);
    ChatItem chatItem = getChatById(event.getChatId());
    if (chatItem != null) { // need update chat
      int positionOfChat = chats.indexOf(chatItem);
      ArrayList<People> newMembersList = chatItem.getMembers();
      for (People people : joinTitleMessage.getMembers()) {
        if (!chatItem.hasPeople(people.getProfileId())) {
          newMembersList.add(people);
        }
      }
      chatItem.setMembers(newMembersList);
      chatItem.setMembersCount(newMembersList.size());
      chats.set(positionOfChat, chatItem);
      chatsAdapter.notifyItemChanged(positionOfChat);
    } else {
      getChatAndInsertMessage(joinTitleTypedMessage);
    }
  }

  private void onUserRemoved(ChatEvent event) {
    RemoveTitleMessage removeTitleMessage =
        new RemoveTitleMessage(event.getProfile_ids(), event.getId(), event.getTitle(),
            event.getSent(), event.getChatId());
    TypedMessage<RemoveTitleMessage> removeTitleTypedMessage =
        new TypedMessage<>(removeTitleMessage, TypedMessage.MessageType.REMOVE_TYPE);
    CacheManager.putMessage(removeTitleTypedMessage);
    ChatItem chatItem = getChatById(event.getChatId());
    int positionOfChat = chats.indexOf(chatItem);
    if (chatItem != null) {
      if (removeTitleMessage.getProfilesId().contains(getMyProfileId())) {
        chats.remove(positionOfChat);
        chatsAdapter.notifyItemRemoved(positionOfChat);
        CacheManager.deleteChat(chatItem.getChatId());
      } else {
        ArrayList<People> newMembersList = chatItem.getMembers();
        // need remove person from ChatItem People list
        for (String profileId : removeTitleMessage.getProfilesId()) {
          if (chatItem.hasPeople(profileId)) {
            newMembersList.remove(chatItem.getPeopleById(profileId));
          }
        }
        chatItem.setMembers(newMembersList);
        chatItem.setMembersCount(newMembersList.size());
        chats.set(positionOfChat, chatItem);
        chatsAdapter.notifyItemChanged(positionOfChat);
      }
    }
  }

  private void onTitleChanged(ChatEvent event) {
    ChangeTitleMessage changeTitleMessage =
        new ChangeTitleMessage(event.getChangedTitle(), event.getId(), event.getChatId(),
            event.getSent(), event.getTitle());
    TypedMessage<ChangeTitleMessage> changeTitleTypedMessage =
        new TypedMessage<>(changeTitleMessage, TypedMessage.MessageType.CHANGE_TITLE_TYPE);
    CacheManager.putMessage(changeTitleTypedMessage);
    ChatItem chatItem = getChatById(event.getChatId());
    if (chatItem != null) {
      int positionOfChat = chats.indexOf(chatItem);
      chatItem.setDisplayName(event.getChangedTitle());
      chats.set(positionOfChat, chatItem);
      chatsAdapter.notifyItemChanged(positionOfChat);
    }
  }

  private void onSearchUpdate() {
    chats = Stream.of(chats)
        .filter(chatItem -> chatItem != null)
        .map(value -> CacheManager.getChat(value.getChatId()) != null ?
            CacheManager.getChat(value.getChatId()) :
            value)
        .collect(Collectors.toList());
    chatsAdapter.notifyDataSetChanged();
  }

  @NonNull
  public static List<ChatItem> getCachedChatsList() {
    List<ChatItem> chatItems = CacheManager.getChatsList();
    ChatItem chatItem = findConcierge(chatItems);
    if (chatItem != null && !chatItems.get(0).equals(chatItem)) {
      chatItems.remove(chatItem);
      chatItems.add(0, chatItem);
    }
    return chatItems;
  }

  @NonNull
  private String getMyProfileId() {
    return new InternalStorage(App.getContext()).getUserId();
  }

  @Nullable
  private ChatItem getChatById(String chatId) {
    for (ChatItem chatItem : chats) {
      if (chatItem.getChatId().equals(chatId)) {
        return chatItem;
      }
    }
    return null;
  }

  @Override
  public void onChatEventReceived(ChatEvent chatEvent) {
    switch (chatEvent.getType()) {
      case "DELIVERED":
        onDelivered(chatEvent);
        break;
      case "READ":
        onRead(chatEvent);
        break;
      case "USER_JOINED":
        onUserJoined();
        break;
      case "USERS_JOINED":
        onUsersJoined(chatEvent);
        break;
      case "USER_REMOVED":
        onUserRemoved(chatEvent);
        break;
      case "TITLE_CHANGED":
        onTitleChanged(chatEvent);
        break;
    }
  }

  @Override
  public void onChatMessageReceived(@NonNull ChatMessage chatMessage) {
    TypedMessage<ChatMessage> chatMessageTypedMessage =
        new TypedMessage<>(chatMessage, TypedMessage.MessageType.MESSAGE_TYPE);
    ChatItem chatItem = getChatById(chatMessage.getChatId());
    if (chatItem != null) { // chat for this message already present in list
      updateChatAndInsertMessage(chatMessageTypedMessage, chatItem);
    } else {
      getChatAndInsertMessage(chatMessageTypedMessage);
    }
    if (chatMessage.getSender() != null
        && !chatMessage.getSender().getProfileId().equals(userId)) {
      notifyBudgeUpdateCountNewMessages();
    }
  }

  private void notifyBudgeUpdateCountNewMessages() {
    Context context = App.getContext();
    Intent service = new Intent(context, AppBadgeUnreadMessagesService.class) {{
      setAction("me.leolin.shortcutbadger.badge.update");
    }};
    context.startService(service);
  }

  private void updateChatAndInsertMessage(@NonNull TypedMessage<ChatMessage> chatMessageTypedMessage,
      @NonNull ChatItem chatItem) {
    int positionOfChat = chats.indexOf(chatItem);
    CacheManager.putMessage(chatMessageTypedMessage);
    String lastMessageText;
    if (chatMessageTypedMessage.getMessage().getMessageText() != null) {
      lastMessageText = chatMessageTypedMessage.getMessage().getMessageText();
    } else {
      lastMessageText = "Shared "
          + chatMessageTypedMessage.getMessage().getMessageObject().getType()
          + ": "
          + chatMessageTypedMessage.getMessage().getMessageObject().getTitle();
    }
    chatItem.setLastMessage(lastMessageText);
    chatItem.setLastSender(chatMessageTypedMessage.getMessage().getSender());
    chatItem.setDisplayTime(chatMessageTypedMessage.getMessage().getSendOn());
    if (!chatMessageTypedMessage.getMessage().getSender().getProfileId().equals(getMyProfileId())) {
      chatItem.setNewMessageCount(chatItem.getNewMessageCount() + 1);
    }
    chats.remove(positionOfChat);
    if (hasConcierge() && positionOfChat != 0) {
      chats.add(1, chatItem);
      chatsAdapter.notifyItemMoved(positionOfChat, 1);
      chatsAdapter.notifyItemChanged(1);
    } else {
      chats.add(0, chatItem);
      chatsAdapter.notifyItemMoved(positionOfChat, 0);
      chatsAdapter.notifyItemChanged(0);
    }
  }

  private void getChatAndInsertMessage(TypedMessage chatMessageTypedMessage) {
    ApiHelper.getChatDetails(chatMessageTypedMessage.getMessage().getChatId())
        .onResponse(response -> {
          if (response.body() != null && response.body().getChat() != null) {
            ChatItem chatItem = response.body().getChat();
            boolean needCacheThisChat = CacheManager.getChat(chatItem.getChatId()) == null;
            if (needCacheThisChat) {
              putChatInCache(chatItem);
              CacheManager.putMessage(chatMessageTypedMessage);
              if (chats.size() != 0) {
                int position = getChatPosition(chatItem);
                if (position > chats.size()) position = chats.size();
                chats.add(position, chatItem);
                if (chatsAdapter != null) {
                  chatsAdapter.notifyItemInserted(getChatPosition(chatItem));
                }
              }
            }
          }
        })
        .onFailure(t -> {
          t.printStackTrace();
        }).execute();
  }

  private int getChatPosition(ChatItem chatItem) {
    int position = 0;
    if (chats.isEmpty()) {
      return 0;
    } else if (chats.size() == 1 && hasConcierge()) {
      return position + 1;
    }
    for (int i = hasConcierge() ? position + 1 : position; i < chats.size(); i++) {
      long chatTime = TextUtils.formatDisplayTimeToTimestamp(chatItem.getDisplayTime());

      long itChatTime = TextUtils.formatDisplayTimeToTimestamp(chats.get(i).getDisplayTime());

      String chatId = chats.get(i).getChatId();

      if (chatTime >= itChatTime && !chatId.equals(ChatConstants.CONCIERGE_ID)) {
        return i;
      }
    }
    return chats.size();
  }

  public static boolean hasConcierge() {
    InternalStorage internalStorage = new InternalStorage(App.getContext());
    return internalStorage.getConfigurationStorage().isConciergeEnable();
  }

  @Override
  public void onPresenceStateChanged(Presence presence) {
    Log.d("SUBSCRIBE", "Presence at chats list changed. id: " + presence.getProfileUuid() +
        ", action: " + presence.getAction());
    for (ChatItem chat : chats) {
      if (presence.getProfileUuid().equals(chat.getRecepientProfileId())) {
        ChatItem chatFromCache = CacheManager.getChat(chat.getChatId());
        if (chatFromCache == null) {
          chatFromCache = chat;
        }

        switch (presence.getAction()) {
          case "join":
            chatFromCache.setOnline(true);
            break;
          default:
            chatFromCache.setOnline(false);
        }

        CacheManager.putChat(chatFromCache.getChatId(), chatFromCache);

        int index = chats.indexOf(chat);
        chats.set(index, chatFromCache);
        chatsAdapter.notifyItemChanged(index);
        break;
      }
    }
  }

  public void addChosenChats(List<ChatItem> chosenChats) {
    for (ChatItem item : chats) {
      for (ChatItem chosenItem : chosenChats) {
        if (!TextUtils.isEmpty(item.getChatId()) && item.getChatId().equals(chosenItem.getChatId())) {
          item.setSelected(true);
          break;
        }
      }
    }
    if (chatsAdapter != null) {
      chatsAdapter.notifyDataSetChanged();
    }
  }

  public interface ChatsStorageCallback {
    void onSuccess();
    void onError(String message);
  }

  public interface ChatDetailsListener {
    void onChatReceived(ChatItem chatItem);
    void onError(String error);
  }
}
