/*
 * Lays out a message in a gray bubble on top of the shared bind. It widens the inner container
 * when an object card is attached, picks the tailed or rectangular bubble, and resets paddings.
 * Because it runs after the base bindView, its lowSdkMarginNews padding replaces the one computed
 * there, including the 8 dp bottom used for a card without text.
 */
package com.pribedor.android.adapters.holders.chat;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDrawable;

import com.androidquery.util.AQUtility;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

public class DirectChatAnotherMessageHolder extends ChatMessageViewHolder {
    @Bind(R.id.forLowSdk)
    LinearLayout anotherMsgContent;

    @BindDrawable(R.drawable.img_chat_bubble_gray_)
    Drawable withTailBubble;

    @BindDrawable(R.drawable.img_chat_bubble_gray_rectangle_)
    Drawable withoutTailBubble;

    public DirectChatAnotherMessageHolder(ViewGroup parent) {
        super(parent, R.layout.i_chat_message);
    }

    @Override
    public void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage typedMessage) {
        super.bindView(isSecondInRow, isTop, showHeader, typedMessage);

        ChatMessage chatMessage = (ChatMessage) typedMessage.getMessage();
        boolean withouttail = isSecondInRow;
        ViewGroup.LayoutParams linLayoutParams = anotherMsgContent.getLayoutParams();

        // Follows the same rule the base applies to msgLayout: full width with a card, wrap
        // content otherwise.
        linLayoutParams.width = chatMessage.getMessageObject() != null ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        anotherMsgContent.setLayoutParams(linLayoutParams);

        // The first message of a run (with tail) gets 4 dp left and 4 dp bottom on content; later
        // messages get 9 dp left and no bottom.
        if (withouttail) {
            content.setPadding(AQUtility.dip2pixel(App.getContext(), 9), 0,AQUtility.dip2pixel(App.getContext(), 0),0);
        } else {
            content.setPadding(AQUtility.dip2pixel(App.getContext(), 4), 0,AQUtility.dip2pixel(App.getContext(), 0), AQUtility.dip2pixel(App.getContext(), 4));
        }

        int mergePadding = AQUtility.dip2pixel(App.getContext(), 6);
        msgLayout.setBackground(withouttail ? withoutTailBubble : withTailBubble);
        msgLayout.setPadding(mergePadding, AQUtility.dip2pixel(App.getContext(), 2), 0,
                AQUtility.dip2pixel(App.getContext(), 8));

        int msgContentPaddingleft, msgContentPaddingTop;
        if (withouttail) {
            msgContentPaddingleft = AQUtility.dip2pixel(App.getContext(), 3);
        } else {
            msgContentPaddingleft = AQUtility.dip2pixel(App.getContext(), 10);
        }

        if (withouttail) {
            msgContentPaddingTop = AQUtility.dip2pixel(App.getContext(), 9);
        } else {
            msgContentPaddingTop = AQUtility.dip2pixel(App.getContext(), 9);
        }

        // Resolves to 10 dp left with a tail or 3 dp without, 9 dp top and right, and 0 bottom.
        lowSdkMarginNews.setPadding(msgContentPaddingleft,
                msgContentPaddingTop,
                msgContentPaddingTop, 0);

        // Casts the params of content to RecyclerView.LayoutParams and sets a 72 dp right margin
        // directly on that object.
        RecyclerView.LayoutParams parentLayoutParams = (RecyclerView.LayoutParams) content.getLayoutParams();
        parentLayoutParams.rightMargin = AQUtility.dip2pixel(App.getContext(), 72);
    }
}
