package com.pribedor.android.adapters.holders.chat;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;

import com.androidquery.util.AQUtility;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.utils.ImageLoaderHelper;

/**
 * Class handles another messages in group chat
 */
public class GroupChatAnotherMessageHolder extends ChatMessageViewHolder {


    @Bind(R.id.msgSender) TextView msgSender;
    @Bind(R.id.senderImage) RoundedImageView avatar;
    @Bind(R.id.forLowSdk) LinearLayout forLowSdk;

    @BindDrawable(R.drawable.img_chat_bubble_gray_) Drawable withTailBubble;


    @BindDrawable(R.drawable.img_chat_bubble_gray_rectangle_) Drawable withoutTailBubble;


    public GroupChatAnotherMessageHolder(ViewGroup parent) {
        super(parent, R.layout.i_chat_group_message);
    }


    /**
     * Runs the base binding first, then casts the payload to ChatMessage, so every item routed
     * here must carry a ChatMessage or the cast throws.
     */
    @Override public void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage item) {
        super.bindView(isSecondInRow, isTop, showHeader, item);
        ChatMessage message = ((ChatMessage) item.getMessage());
        msgSender.setText(message.getSender().getName());

        // Both the name and the avatar open the sender's profile; each listener reads the sender
        // from the message captured at bind time.
        msgSender.setOnClickListener(v -> onProfileClicked(message.getSender()));
        avatar.setOnClickListener(v -> onProfileClicked(message.getSender()));
        ViewGroup.LayoutParams params = forLowSdk.getLayoutParams();


        // Messages with an attached object take the full row width; plain text shrinks to its
        // content.
        if (message.getMessageObject() != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        } else {
            //noinspection ResourceType
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The params are set again so the width change is applied to the layout.
        forLowSdk.setLayoutParams(params);
        final int contentMarginLeftRight = AQUtility.dip2pixel(App.getContext(), 4);
        final int contentMarginTop = AQUtility.dip2pixel(App.getContext(), 7);
        final int contentMarginBottom = AQUtility.dip2pixel(App.getContext(), 3);


        // The first message in a run gets the tailed bubble and the avatar; later ones get the
        // plain bubble and a 6dp larger left inset to line up under it.
        if (!isSecondInRow) {
            msgLayout.setBackground(withTailBubble);
            content.setPadding(0, 0, AQUtility.dip2pixel(App.getContext(), 0), 0);
            forLowSdk.setPadding(AQUtility.dip2pixel(App.getContext(), 24), 0, 0, 0);
            String img = message.getSender().getImageUrl();
            showAvatar(img);
        } else {
            msgLayout.setBackground(withoutTailBubble);
            content.setPadding(0, 0, AQUtility.dip2pixel(App.getContext(), 0), AQUtility.dip2pixel(App.getContext(),
                    4));
            forLowSdk.setPadding(AQUtility.dip2pixel(App.getContext(), 30), 0, 0, 0);
            // GONE rather than INVISIBLE, since the view is recycled and the avatar was made
            // visible for a previous first-in-run item.
            avatar.setVisibility(View.GONE);
        }

        lowSdkMarginNews.setPadding(contentMarginLeftRight, contentMarginTop, contentMarginLeftRight, contentMarginBottom);


        // The sender name is shown only on the top message of a group.
        if (isTop) {
            msgSender.setVisibility(View.VISIBLE);
        } else {
            msgSender.setVisibility(View.GONE);
        }
        // The right margin keeps 72dp free on the right side of incoming messages; it is changed
        // in place without calling setLayoutParams.
        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) content.getLayoutParams();
        params1.rightMargin = AQUtility.dip2pixel(App.getContext(), 72);
    }


    private void onProfileClicked(People from) {
        // An empty string is passed for the third profile argument.
        super.onProfileClicked(from.getProfileId(), from.getName(), "", from.getImageUrl());

    }

    /**
     * Shows the avatar again before loading, because recycled rows may have hidden it.
     */
    private void showAvatar(String url) {
        avatar.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayImage(url, R.drawable.ic_chat_profile_empty, avatar);

    }
}
