/*
 * Renders a message in a blue bubble. After the shared bind, it picks the tailed or rectangular
 * bubble depending on whether the message continues a run, sets paddings with 72 dp on the left of
 * content, and shows a delivery status. The status step runs last, so it can show the time again
 * after the base bind hid it. In the error state, tapping the row asks the MessagesStorage passed
 * in to resend the message.
 */
package com.pribedor.android.adapters.holders.chat;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.BindDrawable;

import com.androidquery.util.AQUtility;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.components.chat.MessagesStorage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

public class ChatMyMessageHolder extends ChatMessageViewHolder {
    @Bind(R.id.delivering)
    ProgressBar delivering;
    @Bind(R.id.deliveredStatus)
    ImageView deliveredStatus;

    @BindDrawable(R.drawable.img_chat_bubble_blue_)
    Drawable withTailBubble;

    @BindDrawable(R.drawable.img_chat_bubble_blue_rectangle_)
    Drawable withoutTailBubble;

    private MessagesStorage storage;

    public ChatMyMessageHolder(ViewGroup parent, MessagesStorage storage) {
        super(parent, R.layout.i_chat_my_message);
        this.storage = storage;
    }

    @Override
    public void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage typedMessage) {
        super.bindView(isSecondInRow, isTop, showHeader, typedMessage);

        ChatMessage chatMessage = (ChatMessage) typedMessage.getMessage();
        // The first message of a run gets the tail; later ones get the rectangular bubble.
        boolean withouttail = isSecondInRow;

        int mergePadding;

        if (chatMessage.getMessageObject() != null) {
        }

        // The right padding of content is 9 dp converted to pixels when there is no tail, or 6
        // taken directly as pixels when there is a tail.
        if (withouttail) {
            mergePadding = AQUtility.dip2pixel(App.getContext(), 9);
        } else {
            mergePadding = 6;
        }

        int msgContentPaddingRight;
        if (withouttail) {
            msgContentPaddingRight = AQUtility.dip2pixel(App.getContext(), 3);
        } else {
            msgContentPaddingRight = AQUtility.dip2pixel(App.getContext(), 9);
        }

        msgLayout.setBackground(withouttail ? withoutTailBubble : withTailBubble);
        content.setPadding(AQUtility.dip2pixel(App.getContext(), 72), 0, mergePadding, 0);
        msgLayout.setPadding(0, 0, AQUtility.dip2pixel(App.getContext(), 5), 0);
        // Only the right padding is replaced; left, top and bottom come from the base bind, for
        // example 8 dp left and top with an object card, or 0 when there is none.
        lowSdkMarginNews.setPadding(lowSdkMarginNews.getPaddingLeft(),
                lowSdkMarginNews.getPaddingTop(), msgContentPaddingRight,
                lowSdkMarginNews.getPaddingBottom());

        setMessageStatus(isSecondInRow, chatMessage);
    }

    /**
     * Delivered states show the check icon and the time only on the first message of a run.
     * DELIVERING hides both icons, including the progress bar, yet shows the time. ERROR shows the
     * error icon and the time and makes the row tappable. Each listed case sets the row listener,
     * so a recycled row drops a stale resend action.
     */
    private void setMessageStatus(Boolean isSecondInRow, ChatMessage chatMessage) {
        switch (chatMessage.getStatus()) {
            case DELIVERED_UNREAD:
            case DELIVERED_READ:
                delivering.setVisibility(View.GONE);
                if (!isSecondInRow) {
                    deliveredStatus.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                } else {
                    deliveredStatus.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                }
                deliveredStatus.setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.icon_done_small_blue));
                itemView.setOnClickListener(null);
                break;
            case DELIVERING:
                delivering.setVisibility(View.GONE);
                deliveredStatus.setVisibility(View.GONE);
                time.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(null);
                break;
            case ERROR:
                delivering.setVisibility(View.GONE);
                deliveredStatus.setVisibility(View.VISIBLE);
                deliveredStatus.setImageDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.i_chat_message_sent_error));
                time.setVisibility(View.VISIBLE);
                // storage may be null, in which case tapping does nothing.
                itemView.setOnClickListener((v) -> {
                    if (storage != null) {
                        storage.resendMessage(chatMessage);
                    }
                });
                break;
        }
    }

}
