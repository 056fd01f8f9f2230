/*
 * Shows one chat in the chat list: last time, title, a subtitle built from the last message,
 * member avatars, an unread badge, an online indicator and a background that marks unread chats.
 * The constructor inflates the row and binds the annotated fields; bindViewHolder then fills them
 * and wires the click overlay to the adapter callback. The title's layout params depend on whether
 * a subtitle is shown, so every bind sets height and margin again instead of keeping the values of
 * the chat this row showed before.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidquery.util.AQUtility;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.adapters.ChatListAdapter;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.ui.view.ChatProfilesView;
import com.pribedor.android.utils.TextUtils;

public class ChatListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.chat_avatar)
    ChatProfilesView profilesView;
    @Bind(R.id.chat_last_time)
    TextView time;
    @Bind(R.id.chat_title)
    TextView title;
    @Bind(R.id.chat_unread_messages_count)
    TextView messagesCount;
    @Bind(R.id.chat_subtitle)
    TextView subtitle;
    @Bind(R.id.chat_presence)
    ImageView presence;
    @Bind(R.id.content)
    View content;
    @Bind(R.id.chat_click_overlay)
    View clickOverlay;

    ChatListAdapter.IOnItemClick mOnItemClick;

    /**
     * Last bound chat; getLastSenderName reads the sender from it.
     */
    ChatItem item;

    public ChatListViewHolder(ViewGroup parent, ChatListAdapter.IOnItemClick onItemClick) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_chat_list, parent, false));
        mOnItemClick = onItemClick;
        ButterKnife.bind(this, itemView);
    }

    public void bindViewHolder(final ChatItem item) {

        // A null item returns early, leaving the views as they were from the previous bind.
        if(item == null) {
            return;
        }

        this.item = item;
        // Empty display time gives empty text; otherwise the time is converted to local time and
        // shortened for the list.
        this.time.setText(
                TextUtils.isEmpty(item.getDisplayTime())
                        ? ""
                        : TextUtils.getTimeShortened(
                        itemView.getContext(),
                        TextUtils.getLocalTime(item.getDisplayTime())));
        this.title.setText(item.getDisplayName());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
        // Four cases: a group chat with no last message shows the creation text plus date and
        // clears the time; a message with a named sender shows "Name: message"; a message without
        // a sender name shows the message alone; otherwise the subtitle is hidden and the title
        // takes full height with a 12dp bottom margin.
        if(item.isGroupChat() && TextUtils.isEmpty(item.getLastMessage())) {
            subtitle.setText(itemView.getContext().getString(R.string.chat_created) + " " + TextUtils.formatDateForChatsList(item.getDisplayTime()));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.bottomMargin = 0;
            subtitle.setVisibility(View.VISIBLE);

            time.setText("");
        } else if(item.getLastSender() != null && !TextUtils.isEmpty(item.getLastMessage())
                && !TextUtils.isEmpty(item.getLastSender().getName())) {
            subtitle.setText(getLastSenderName().concat(": ").concat(item.getLastMessage()));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.bottomMargin = 0;
            subtitle.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(item.getLastMessage())) {
            subtitle.setText(item.getLastMessage());
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            subtitle.setVisibility(View.VISIBLE);
            params.bottomMargin = 0;
        } else {
            subtitle.setText("");
            subtitle.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.bottomMargin = AQUtility.dip2pixel(App.getContext(), 12);
        }
        title.setLayoutParams(params);

        profilesView.setData(item.getMembers());
        messagesCount.setVisibility(item.getNewMessageCount() > 0 ? View.VISIBLE : View.GONE);
        // The badge is capped at 99: a count of 5 shows "+5", a count of 150 shows "+99"; it is
        // hidden when the count is 0 or less.
        messagesCount.setText("+".concat(String.valueOf(item.getNewMessageCount() > 99 ? 99 : item.getNewMessageCount())));
        // The presence dot only appears for one-to-one chats.
        presence.setVisibility(item.isGroupChat() ? View.GONE : View.VISIBLE);
        presence.setImageResource(item.isOnline() ? R.drawable.ic_contact_online : R.drawable.ic_contact_offline);
        content.setBackgroundResource(item.getNewMessageCount() == 0 ? android.R.color.white : R.color.chat_unread_bg_color);

        // Clears selection and background left from the previous chat on this recycled row.
        clickOverlay.setSelected(false);
        clickOverlay.setBackgroundResource(R.drawable.chat_item_selector);

        clickOverlay.setOnClickListener(view -> {
            mOnItemClick.onChatItemClicked(item);
        });
    }

    /**
     * Returns "You" when the last sender's profile id equals the user id held in InternalStorage;
     * otherwise the part of the sender's name before the first space, or the whole name if it has
     * no space.
     */
    private String getLastSenderName() {

        return this.item.getLastSender().getProfileId().equals(new InternalStorage(itemView.getContext()).getUserId())
                ? "You"
                : this.item.getLastSender().getName().split(" ")[0];
    }
}
