/*
 * Provides the shared binding for chat bubbles. The constructor inflates the layout, binds the
 * annotated views through CommonMessageHolder and reads the current user id. bindView unwraps the
 * ChatMessage and sets the day separator, an optional attached object card, the text and the time;
 * subclasses call it first and then adjust background, padding and status on top. Every branch
 * sets visibility both ways, because a recycled holder still shows whatever the previous message
 * left. Tapping an attached object opens the screen that matches its type.
 */
package com.pribedor.android.adapters.holders.chat;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.androidquery.util.AQUtility;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.utils.MessageContentHelper;
import com.pribedor.android.utils.TextUtils;

public abstract class ChatMessageViewHolder extends CommonMessageHolder {
    String profileId;
    @Bind(R.id.msgLayout)
    LinearLayout msgLayout;
    @Bind(R.id.message_content)
    View msgContent;
    @Bind(R.id.msgText)
    TextView msgText;
    @Bind(R.id.deliverTime)
    TextView time;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.lowSdkMarginNews)
    LinearLayout lowSdkMarginNews;
    @Bind(R.id.daySeparator)
    TextView daySeparator;

    public ChatMessageViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(parent, layout);
        // A new InternalStorage is built for each holder; the user id is read once here and not
        // refreshed on later binds.
        profileId = new InternalStorage(itemView.getContext()).getUserId();
    }

    @Override
    public void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage typedMessage) {
        // The cast assumes the TypedMessage wraps a ChatMessage; any other message type fails with
        // ClassCastException.
        ChatMessage chatMessage = (ChatMessage) typedMessage.getMessage();

        // The params object is edited in place in both branches below and written back only once
        // its width has been chosen.
        ViewGroup.LayoutParams linLayoutParams = msgLayout.getLayoutParams();

        if (!showHeader) {
            daySeparator.setVisibility(View.GONE);
        } else {
            daySeparator.setVisibility(View.VISIBLE);
            daySeparator.setText(TextUtils.getSeparatorText(chatMessage.getSendOn()));
        }

        if (chatMessage.getMessageObject() != null) {
            msgContent.setVisibility(View.VISIBLE);
            msgContent.setOnClickListener((v) -> {
                onObjectItemClicked(chatMessage.getMessageObject());
            });

            // Adds 8 dp of bottom padding when the card stands alone and 0 when text follows it;
            // for example, empty text gives dip2pixel(8) on the bottom of lowSdkMarginNews.
            int bottomPadding = TextUtils.isEmpty(chatMessage.getMessageText()) ? 8 : 0;
            ChatMessageObject object = chatMessage.getMessageObject();

            String oldDescription = null;
            // For event objects of messages with a non-empty id, the formatted event date from the
            // description is prepended to additionalInfo, which changes the shared object; on a
            // later bind the date is already contained, so it is not added twice.
            if (!TextUtils.isEmpty(chatMessage.getId()) &&
                    object.getType() == FeedItem.Type.EVENT &&
                    !object.getAdditionalInfo().contains(TextUtils.formatDateForEvent(object.getDescription()))) {
                oldDescription = TextUtils.formatDateForEvent(object.getDescription()) + "\n" + object.getAdditionalInfo();
            }

            if (oldDescription != null) {
                object.setAdditionalInfo(oldDescription);
            }

            // Runs after the rewrite, so the card shows the date line.
            MessageContentHelper.populate(msgContent, object);

            linLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

            int mergePadding = 8;
            lowSdkMarginNews.setVisibility(View.VISIBLE);
            lowSdkMarginNews.setPadding(AQUtility.dip2pixel(App.getContext(), mergePadding),
                    AQUtility.dip2pixel(App.getContext(), mergePadding),
                    AQUtility.dip2pixel(App.getContext(), mergePadding),
                    AQUtility.dip2pixel(App.getContext(), bottomPadding));
        } else {
            msgContent.setVisibility(View.GONE);
            // Clears the listener left by a previous object message when the holder is reused.
            msgContent.setOnClickListener(null);
            lowSdkMarginNews.setPadding(0, 0, 0, 0);
            lowSdkMarginNews.setVisibility(View.GONE);
            linLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        msgLayout.setLayoutParams(linLayoutParams);

        if (!TextUtils.isEmpty(chatMessage.getMessageText())) {
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(chatMessage.getMessageText());
        } else {
            msgText.setVisibility(View.GONE);
        }


        // isSecondInRow is unboxed here, so a null value throws NullPointerException. The time is
        // shown only on the first message of a run and is lowercased after formatting; subclasses
        // may change this visibility afterwards.
        if (!isSecondInRow) {
            time.setVisibility(View.VISIBLE);

            String timeStr = TextUtils.getMessageTime(chatMessage.getSendOn());
            time.setText(timeStr.toLowerCase());
        } else {
            time.setVisibility(View.GONE);
        }
    }

    void onProfileClicked(String profileId, String name, String title, String photoUrl) {
        ActivityNavigator.startProfileActivity(itemView.getContext(), profileId, name, title, photoUrl, false, false);
    }

    /**
     * Dispatches on the object's type to the matching ActivityNavigator screen, passing uniqueId,
     * title and whichever of description, additionalInfo and picture fields that screen takes.
     * Types not listed do nothing, and a null type throws in the switch.
     */
    private void onObjectItemClicked(ChatMessageObject item) {
        switch (item.getType()) {
            case PROFILE:
                ActivityNavigator.startProfileActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getDescription(), item.getPictureUrl(), false, false);
                break;
            case RANKING:
                ActivityNavigator.startRankingActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), "", false, false);
                break;
            case EVENT:
                ActivityNavigator.startEventActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getDescription(), item.getPictureUrl(), false, false);
                break;
            case SYNDICATE:
                ActivityNavigator.startSyndicateActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getPictureUrl(), false, false);
                break;
            case JOB:
                ActivityNavigator.startJobActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), false, false);
                break;
            case SNH:
                ActivityNavigator.startSNHActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), false, false);
                break;
            case FIRM:
                ActivityNavigator.startFirmActivity(itemView.getContext(), item.getUniqueId(), item.getTitle(), false, false);
                break;
            case NEWS:
                // NEWS is the only case that passes true for the first flag, and it also sends
                // thumbUrl and sourceImageRatio.
                ActivityNavigator.startNewsActivity(itemView.getContext(), item.getTitle(), "", item.getAdditionalInfo(), item.getUniqueId(), "", item.getDescription(), "", item.getThumbUrl(), true, false, item.getSourceImageRatio(), false);
                break;
        }
    }
}
