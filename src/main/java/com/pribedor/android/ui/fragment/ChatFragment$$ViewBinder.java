/*
 * Connects a ChatFragment to its inflated layout. bind looks up each view by id, stores it in the
 * matching fragment field, and attaches click or text listeners that call the fragment's handlers.
 * It then loads the two placeholder strings from resources. unbind later clears the view fields.
 * bind has to run after the layout exists and before the fragment touches any of these fields; the
 * fragment's onViewCreated relies on them already being set.
 */
package com.pribedor.android.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ChatFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.ChatFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails if the id is missing from the layout, and the description string
     * names the field or method in that error. Every lookup reuses the single local view variable,
     * so each listener is attached to the view found just above it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chat_name, "field 'mChatName' and method 'onChatNameClicked'");
        target.mChatName = finder.castView(view, R.id.chat_name, "field 'mChatName'");
        // The debouncing listener filters rapid repeated clicks before calling the fragment
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onChatNameClicked();
            }
        });
        // The subtitle gets its own listener, but it calls the same onChatNameClicked as the
        // title, so tapping either opens the same profile.
        view = finder.findRequiredView(source, R.id.chat_subtitle, "field 'mChatSubtitle' and method 'onChatNameClicked'");
        target.mChatSubtitle = finder.castView(view, R.id.chat_subtitle, "field 'mChatSubtitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onChatNameClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.swipe_to_refresh, "field 'swipyRefreshLayout'");
        target.swipyRefreshLayout = finder.castView(view, R.id.swipe_to_refresh, "field 'swipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.chat_msg_list, "field 'chatMsgList'");
        target.chatMsgList = finder.castView(view, R.id.chat_msg_list, "field 'chatMsgList'");
        view = finder.findRequiredView(source, R.id.chat_add_content_i, "field 'chatAddContentI' and method 'onAddContentClicked'");
        target.chatAddContentI = finder.castView(view, R.id.chat_add_content_i, "field 'chatAddContentI'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onAddContentClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.chat_input_l, "field 'chatInputL'");
        target.chatInputL = finder.castView(view, R.id.chat_input_l, "field 'chatInputL'");
        view = finder.findRequiredView(source, R.id.chat_input_e, "field 'mChatInput' and method 'inputChanged'");
        // Only onTextChanged forwards to the fragment, which receives the whole current text on
        // every edit; the before and after callbacks do nothing.
        target.mChatInput = finder.castView(view, R.id.chat_input_e, "field 'mChatInput'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.inputChanged(s);
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.chat_send_i, "field 'mSendMessage' and method 'onSendClicked'");
        target.mSendMessage = finder.castView(view, R.id.chat_send_i, "field 'mSendMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSendClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.chat_typing_t, "field 'mTypingMessage'");
        target.mTypingMessage = finder.castView(view, R.id.chat_typing_t, "field 'mTypingMessage'");
        view = finder.findRequiredView(source, R.id.chat_attachment, "field 'chatAttachment'");
        // These three fields are typed as plain View, so the found view is assigned without
        // castView.
        target.chatAttachment = view;
        view = finder.findRequiredView(source, R.id.message_content, "field 'chatMessageContent'");
        target.chatMessageContent = view;
        view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = view;
        // The empty-state text and the separate empty_click view both route to
        // onOpponentAvatarClick.
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText' and method 'onOpponentAvatarClick'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onOpponentAvatarClick();
            }
        });
        view = finder.findRequiredView(source, R.id.opponent_avatar, "field 'opponentAvatar'");
        target.opponentAvatar = finder.castView(view, R.id.opponent_avatar, "field 'opponentAvatar'");
        view = finder.findRequiredView(source, R.id.empty_content, "field 'emptyContent'");
        target.emptyContent = view;
        // This id is bound only for its click listener; no field receives it.
        view = finder.findRequiredView(source, R.id.empty_click, "method 'onOpponentAvatarClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onOpponentAvatarClick();
            }
        });
        // The remove button inside the attachment preview has no field, only the listener for
        // onRemoveContentClicked.
        view = finder.findRequiredView(source, R.id.attachment_remove, "method 'onRemoveContentClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onRemoveContentClicked();
            }
        });
        // The context comes from the source being bound, so the placeholder strings follow that
        // context's resources and locale.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.postToGroupText = res.getString(R.string.post_to_group_placeholder);
        target.writeMessageText = res.getString(R.string.write_a_message_placeholder);
    }

    /**
     * Only view fields are nulled; the two placeholder strings stay set, and the listeners stay
     * attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.mChatName = null;
        target.mChatSubtitle = null;
        target.swipyRefreshLayout = null;
        target.chatMsgList = null;
        target.chatAddContentI = null;
        target.chatInputL = null;
        target.mChatInput = null;
        target.mSendMessage = null;
        target.mTypingMessage = null;
        target.chatAttachment = null;
        target.chatMessageContent = null;
        target.progressBar = null;
        target.emptyText = null;
        target.opponentAvatar = null;
        target.emptyContent = null;
    }
}
