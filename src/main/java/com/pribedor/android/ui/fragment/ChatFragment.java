/*
 * Runs a single chat conversation screen. onViewCreated reads the chat item, an optional
 * attachment and a draft message from the arguments. It then creates a MessagesStorage for that
 * chat and a direct or group adapter, shown in a reversed RecyclerView. onResume swaps in the
 * cached chat, redraws the draft, title, subtitle and attachment preview, loads messages and
 * registers for presence events. onPause unregisters and resets the typing state. Edits update the
 * draft field and send throttled typing events, and sending passes the draft and attachment to the
 * storage and clears both. The pending attachment is mirrored into the "message_object" argument,
 * which profile navigation reads.
 */
package com.pribedor.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.androidquery.util.AQUtility;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sora.util.akatsuki.RetainOnSaveInstanceState;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.adapters.MyDefaultItemAnimaor;
import com.pribedor.android.adapters.chat.CommonMessagesAdapter;
import com.pribedor.android.adapters.chat.DirectMessagesAdapter;
import com.pribedor.android.adapters.chat.GroupMessagesAdapter;
import com.pribedor.android.adapters.decorators.MessageItemDecorator;
import com.pribedor.android.components.ChatConstants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.MessageNotificationManager;
import com.pribedor.android.components.chat.ChatListeners;
import com.pribedor.android.components.chat.MessagesStorage;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.Presence;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.NewSearchActivity;
import com.pribedor.android.ui.view.ChatProfilesView;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.MessageContentHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;
import com.pribedor.android.utils.TypingEventManager;

/**
 * As a storage callback, it receives onSuccess and onError after message loads, and onTitleUpdate
 * and onTyping as live chat events. It receives presence changes while it is resumed.
 */
public class ChatFragment extends BaseFragment implements MessagesStorage.ChatUpdateListener, MessagesStorage.MessagesStorageCallback, ChatListeners.IPresenceListener {
    /**
     * Passed to startActivityForResult when picking an attachment and matched again in
     * onActivityResult.
     */
    public static final int CHAT_CONTENT_REQUEST_CODE = 8192;

    @Bind(R.id.chat_name)
    TextView mChatName;

    @Bind(R.id.chat_subtitle)
    TextView mChatSubtitle;

    @Bind(R.id.swipe_to_refresh)
    SwipyRefreshLayout swipyRefreshLayout;

    @Bind(R.id.chat_msg_list)
    RecyclerView chatMsgList;

    @Bind(R.id.chat_add_content_i)
    ImageView chatAddContentI;

    @Bind(R.id.chat_input_l)
    LinearLayout chatInputL;

    @Bind(R.id.chat_input_e)
    EditText mChatInput;

    @Bind(R.id.chat_send_i)
    ImageView mSendMessage;

    @Bind(R.id.chat_typing_t)
    TextView mTypingMessage;

    @Bind(R.id.chat_attachment)
    View chatAttachment;

    @Bind(R.id.message_content)
    View chatMessageContent;

    @Bind(R.id.progress)
    View progressBar;

    @Bind(R.id.empty_text)
    TextView emptyText;

    @BindString(R.string.post_to_group_placeholder)
    String postToGroupText;
    @BindString(R.string.write_a_message_placeholder)
    String writeMessageText;

    @OnClick({R.id.chat_name, R.id.chat_subtitle})
    void onChatNameClicked() {

        // Opens the profile only for a direct chat whose recipient is not the concierge id. The
        // first image URL is used, or an empty string when the list is null or empty, and the
        // attachment currently stored in the arguments is passed along.
        if (mChatItem != null) {


            if(!mChatItem.isGroupChat()) {
                if (!mChatItem.getRecepientProfileId().equals(ChatConstants.CONCIERGE_ID)) {
                    String imageUrl = mChatItem.getImageUrl() != null && !mChatItem.getImageUrl().isEmpty() ? mChatItem.getImageUrl().get(0) : "";
                    ActivityNavigator.startProfileActivity(getBaseActivity(), mChatItem.getRecepientProfileId(), (ChatMessageObject) getArguments().getSerializable("message_object"), mChatItem.getDisplayName(), "", imageUrl, false, false);
                }
            }

        }
    }

    @Bind(R.id.opponent_avatar)
    ChatProfilesView opponentAvatar;


    @OnClick({R.id.empty_text, R.id.empty_click})
    void onOpponentAvatarClick() {

        // Same profile navigation as the title click, with the concierge check made before the
        // group check.
        if(!mChatItem.getRecepientProfileId().equals(ChatConstants.CONCIERGE_ID)) {
            if(!mChatItem.isGroupChat()) {
                String imageUrl = mChatItem.getImageUrl() != null && !mChatItem.getImageUrl().isEmpty() ? mChatItem.getImageUrl().get(0) : "";
                ActivityNavigator.startProfileActivity(getBaseActivity(),
                        mChatItem.getRecepientProfileId(),
                        (ChatMessageObject) getArguments().getSerializable("message_object"), mChatItem.getDisplayName(),
                        "", imageUrl, false, false);
            }
        }
    }

    @Bind(R.id.empty_content)
    View emptyContent;
    private CommonMessagesAdapter messagesAdapter;
    private MessagesStorage mStorage;

    /**
     * The trimmed draft text. It is saved and restored through the fragment's bundle retainer so
     * it survives state loss, and onViewCreated starts it from the "default_chat_message"
     * argument.
     */
    @RetainOnSaveInstanceState
    String mChatMessage;

    /**
     * The attachment waiting to be sent with the next message; null means none, which also enables
     * the add-content button.
     */
    private ChatMessageObject mChatContent;

    private ChatItem mChatItem;

    public static ChatFragment newInstance(ChatItem chatItem, @Nullable ChatMessageObject messageObject, String defaultMessage) {
        ChatFragment fragment = new ChatFragment();

        Bundle args = new Bundle();
        args.putSerializable("chat_item", chatItem);
        args.putSerializable("message_object", messageObject);
        // The String is stored with putSerializable, and onViewCreated still reads it with
        // getString because the stored value is a String.
        args.putSerializable("default_chat_message", defaultMessage);

        fragment.setArguments(args);

        if (messageObject != null)
            GoogleAnalyticsHelper.trackScreen(TrackEvent.ChatwithAttachment);

        return fragment;
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_chat_screen;
    }

    @Override
    public String getFragmentTag() {
        // Null until onViewCreated has read the chat item from the arguments.
        return mChatItem != null ? mChatItem.getChatId() : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GoogleAnalyticsHelper.trackScreen(TrackEvent.Chat);
        // Created first because MessagesStorage takes it as a constructor argument.
        mTypingManager = new TypingEventManager(mHandler, mTypingMessage);

        mChatItem = (ChatItem) getArguments().getSerializable("chat_item");
        mChatContent = (ChatMessageObject) getArguments().getSerializable("message_object");
        mChatMessage = getArguments().getString("default_chat_message");
        // A missing default draft becomes "", so later equals and isEmpty checks never see null.
        mChatMessage = mChatMessage == null ? "" : mChatMessage;

        // Must come before initRecyclerView, since both adapters are built over mStorage. The
        // application context keeps the storage from holding the activity.
        mStorage = MessagesStorage.newInstance(view.getContext().getApplicationContext(), mChatItem.getChatId(), mTypingManager, this);
        initRecyclerView();

        People people = mChatItem.getPeopleById(mChatItem.getRecepientProfileId());
        // Group chats, and direct chats whose recipient is not among the people, get the
        // post-to-group placeholder. Otherwise the write-a-message placeholder is followed by a
        // space and the recipient's name.
        emptyText.setText(mChatItem.isGroupChat() || people == null ? postToGroupText : writeMessageText.concat(" ").concat(people.getName()));

        if (getContext() != null) {
            // The avatar view gets its members from the converted item, which is built with the
            // signed-in user's id; it is left unset if the conversion returns null.
            ChatItem ch = DataWrapper.convertChatItem(mChatItem, new InternalStorage(getContext()).getUserId());
            if (ch != null) {
                opponentAvatar.setData(ch.getMembers());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the storage together with the views it fed; a new one is made in the next
        // onViewCreated.
        if (mStorage != null) mStorage.release();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cached copy replaces the argument copy, so the title, members and online state drawn
        // next are the latest known; without one, the argument copy stays.
        final ChatItem chat = CacheManager.getChat(mChatItem.getChatId());
        if (chat != null) {
            mChatItem = chat;
        }
        restoreData();
        restoreInputFocus();

        // Results arrive through onSuccess, which switches between the empty state and the list
        // and hides the progress view.
        mStorage.getMessages(this);
        MessageNotificationManager.cancelMessagesNotification(getContext(), mChatItem.getChatId());
        ChatListeners.getInstance().addPresenceListener(this);

    }

    private TypingEventManager mTypingManager;

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isTyping and removing the pending reset lets the first keystroke after resuming
        // send a typing event at once.
        mTypingManager.onPause();
        mHandler.removeCallbacks(mTypingTimer);
        isTyping = false;

        ChatListeners.getInstance().removePresenceListener(this);
    }

    private void initRecyclerView() {


        layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws item 0 at the bottom of the list.
        layoutManager.setReverseLayout(true);
        if (!mChatItem.isGroupChat()) {
            messagesAdapter = new DirectMessagesAdapter(mStorage, layoutManager);
        } else {
            messagesAdapter = new GroupMessagesAdapter(mStorage, layoutManager);
        }
        // The empty state is shown immediately if the adapter has nothing yet; onSuccess corrects
        // it once messages load.
        if (emptyContent != null && messagesAdapter.getItemCount() == 0) emptyContent.setVisibility(View.VISIBLE);
        chatMsgList.setItemAnimator(new MyDefaultItemAnimaor());
        chatMsgList.setAdapter(messagesAdapter);
        chatMsgList.setLayoutManager(layoutManager);
        chatMsgList.addOnScrollListener(scrollListener);
        // The 16dp spacing is converted to pixels for the current screen density.
        chatMsgList.addItemDecoration(new MessageItemDecorator(AQUtility.dip2pixel(getContext(), 16)));


        swipyRefreshLayout.setOnRefreshListener(direction -> {
            // Pulling from the top loads older messages, from the bottom reloads the latest ones
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                messagesAdapter.loadMoreMessages(this);
            }
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mStorage.getMessages(this);
            }
            // The spinner is turned off as soon as the load is started, without waiting for its
            // result.
            swipyRefreshLayout.setRefreshing(false);
        });
    }

    private boolean isTyping = false;
    /**
     * Resets the throttle flag that sendTyping sets, 13 seconds after a typing event.
     */
    private Runnable mTypingTimer = () -> isTyping = false;
    private LinearLayoutManager layoutManager;

    private void restoreData() {

        // Only writes a non-empty draft that differs from the field, so an empty one never
        // overwrites it and a presence or title update leaves the cursor and typing alone.
        if (!TextUtils.isEmpty(mChatMessage) && !mChatMessage.equals(mChatInput.getText().toString().trim()))
            mChatInput.setText(mChatMessage);

        if (mChatItem != null) {
            mChatName.setText(mChatItem.getDisplayName());


            // The subtitle is left unchanged when members are null. A group with 3 members shows
            // "3 " plus the members string, and a direct chat shows online or offline from the
            // item's flag.
            if (mChatItem.getMembers() != null) {
                String text;
                if (mChatItem.isGroupChat())
                    text = mChatItem.getMembers().size() + " " + getString(R.string.members);
                else
                    text = mChatItem.isOnline() ? getString(R.string.online) : getString(R.string.offline);
                mChatSubtitle.setText(text);
            }
        }

        if (mChatContent != null)
            MessageContentHelper.populate(chatMessageContent, mChatContent);
        // The attachment button is active, meaning the preview is hidden and adding is allowed,
        // only when no attachment is pending.
        updateAttachmentButtonState(mChatContent == null);
    }

    private void restoreInputFocus() {
        mChatInput.requestFocus();

        // Moves the cursor to the end of any restored draft; for "hello", the selection is set to
        // 5.
        if (!TextUtils.isEmpty(mChatInput.getText().toString())) {
            int position = mChatInput.getText().toString().length();

            mChatInput.setSelection(position);
        }
    }

    @OnTextChanged(R.id.chat_input_e)
    public void inputChanged(CharSequence text) {
        // Every edit rewrites the draft, so mChatMessage always holds the trimmed field text.
        mChatMessage = text.toString().trim();
        if (TextUtils.isEmpty(mChatMessage)) {
            // With only whitespace typed, the send icon still shows as on if an attachment is
            // pending, because that alone can be sent. No typing event is sent for empty text.
            if (mChatContent == null) {
                mSendMessage.setImageResource(R.drawable.ic_chat_send);
            } else {
                mSendMessage.setImageResource(R.drawable.ic_chat_send_on);
            }
        } else {
            mSendMessage.setImageResource(R.drawable.ic_chat_send_on);
            sendTyping();
        }
    }

    @OnClick(R.id.chat_send_i)
    public void onSendClicked() {
        // Nothing is sent when there is neither text nor an attachment.
        if (TextUtils.isEmpty(mChatMessage) && mChatContent == null) return;

        /*
        WORKAROUND FOR REAL-TIME MESSAGES
        IF LIST WAS EMPTY AND USER INITIATED FIRST MESSAGE
        HIDE EmptyState
         */
        if (messagesAdapter.getItemCount() == 0) emptyContent.setVisibility(View.GONE);

        if (mStorage != null) {
            // The sender profile carries only the signed-in user's id.
            People myProfile = new People();
            myProfile.setProfileId(new InternalStorage(App.getContext()).getUserId());
            mStorage.sendMessage(mChatMessage, mChatContent, myProfile);

            // setText fires inputChanged while mChatContent is still set, which can leave the send
            // icon on; updateAttachmentButtonState(true) below runs after the content is cleared
            // and sets it correctly.
            mChatInput.setText(mChatMessage = "");
            mChatContent = null;
            // Clears the mirrored argument so profile navigation and a recreated view no longer
            // see the sent attachment.
            getArguments().putSerializable("message_object", null);
            updateAttachmentButtonState(true);
            // Resetting the throttle lets the next keystroke announce typing straight away.
            isTyping = false;
            if (mHandler != null)
                mHandler.removeCallbacks(mTypingTimer);
        }
    }

    @OnClick(R.id.chat_add_content_i)
    public void onAddContentClicked() {
        // Only one attachment is allowed; the picker is not opened while one is pending.
        if (mChatContent != null) return;
        Intent intent = new Intent(getContext(), NewSearchActivity.class);
        intent.setAction("com.pribedor.android.action.SEARCH_FOR_CHAT_ACTION");
        startActivityForResult(intent, CHAT_CONTENT_REQUEST_CODE);
    }

    @OnClick(R.id.attachment_remove)
    public void onRemoveContentClicked() {
        // Clears both the field and the mirrored argument, then re-enables the add button and sets
        // the send icon from the draft alone.
        mChatContent = null;
        getArguments().putSerializable("message_object", null);
        updateAttachmentButtonState(true);
    }

    @Override
    public void onTitleUpdate(String newTitle) {
        // Redraws the title through restoreData, which leaves the input alone unless the draft
        // differs from it.
        mChatItem.setDisplayName(newTitle);
        restoreData();
    }

    /**
     * isActive is true when no attachment is pending: the preview is hidden, the add icon is
     * enabled, and the send icon depends on whether a draft exists. An attachment forces the send
     * icon on.
     */
    private void updateAttachmentButtonState(boolean isActive) {
        chatAttachment.setVisibility(isActive ? View.GONE : View.VISIBLE);
        chatAddContentI.setImageResource(isActive ? R.drawable.ic_chat_add_post : R.drawable.ic_chat_add_post_disable);
        if (!isActive) {
            mSendMessage.setImageResource(R.drawable.ic_chat_send_on);
        } else {
            if (TextUtils.isEmpty(mChatMessage))
                mSendMessage.setImageResource(R.drawable.ic_chat_send);
            else
                mSendMessage.setImageResource(R.drawable.ic_chat_send_on);
        }
    }

    @Override
    public void onTyping(People people) {
        mTypingManager.onTyping(people);
    }

    private void sendTyping() {


        // Sends at most one typing event per 13-second window. For example, keystrokes at 0 s and
        // 5 s send one event, and a keystroke at 14 s, after the timer has reset the flag, sends
        // another.
        if (!isTyping && mStorage != null) {
            isTyping = true;
            mHandler.postDelayed(mTypingTimer, 13000);
            mStorage.sendTypingEvent();
        }
    }

    @Override
    public void onSuccess() {
        /*
        WORKAROUND FOR REAL-TIME MESSAGES
        IF GET COUNT = 0, THAT MEANS THAT LIST IS EMPTY
        SHOW EmptyState
        */
        if (emptyContent != null) {

            // The progress view is hidden in both branches. When messages exist, the chat's unread
            // count is reset to 0 and the item is written back to the cache.
            if (messagesAdapter.getItemCount() == 0) {
                emptyContent.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                if (mChatItem != null) {
                    mChatItem.setNewMessageCount(0);
                    CacheManager.putChat(mChatItem.getChatId(), mChatItem);

                }
                emptyContent.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
        /*
        END OF WORKAROUND
         */
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and a result with no extras returns before
        // anything changes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHAT_CONTENT_REQUEST_CODE:
                    if (data == null || data.getExtras() == null) return;
                    mChatContent = (ChatMessageObject) data.getExtras().getSerializable("message_object");
                    // Mirrored into the arguments even when null, so the argument always matches
                    // the field after a pick.
                    getArguments().putSerializable("message_object", mChatContent);
                    if (mChatContent != null) {
                        MessageContentHelper.populate(chatMessageContent, mChatContent);
                        GoogleAnalyticsHelper.trackScreen(TrackEvent.ChatwithAttachment);
                    }

                    // Re-enables adding if the picker returned no object.
                    updateAttachmentButtonState(mChatContent == null);
                    break;
            }
        }
    }

    /**
     * Counters kept between callbacks, refilled on each downward scroll.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        int pastVisibleItems, visibleItemCount, totalItemCount;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) //check for scroll down
            {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // True once the last adapter position is on screen. For example, with 20 items,
                // first visible 12 and 8 children, 12 + 8 >= 20, so a bottom refresh starts unless
                // one is already running.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    Log.v("...", "Last Item Wow ! " + swipyRefreshLayout.isRefreshing());
                    if(!swipyRefreshLayout.isRefreshing()) {
                        swipyRefreshLayout.startRefreshing(SwipyRefreshLayoutDirection.BOTTOM);
                    }

                }
            }
        }
    };

    @Override
    public void onPresenceStateChanged(Presence presence) {

        // Only events for the direct recipient count. "join" marks the chat online and any other
        // action marks it offline, and restoreData then redraws the subtitle.
        if (presence.getProfileUuid().equals(mChatItem.getRecepientProfileId())) {
            switch (presence.getAction()) {
                case "join":
                    mChatItem.setOnline(true);
                    break;
                default:
                    mChatItem.setOnline(false);
                    break;
            }
            restoreData();
        }

    }

    /**
     * Sets only the field; the arguments and the preview are not touched, and the preview appears
     * at the next restoreData call, such as in onResume.
     */
    public void setMessageObject(ChatMessageObject messageObject) {
        mChatContent = messageObject;
    }
}
