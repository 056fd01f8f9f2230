package com.pribedor.android.adapters.holders.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;

public class GroupChatAnotherMessageHolder$$ViewBinder<T extends GroupChatAnotherMessageHolder> extends ChatMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder fills the base holder's fields first.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails if the layout lacks the id, so the layout must contain all three
    // views.
    view = finder.findRequiredView(source, R.id.msgSender, "field 'msgSender'");
    target.msgSender = finder.castView(view, R.id.msgSender, "field 'msgSender'");
    view = finder.findRequiredView(source, R.id.senderImage, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.senderImage, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.forLowSdk, "field 'forLowSdk'");
    target.forLowSdk = finder.castView(view, R.id.forLowSdk, "field 'forLowSdk'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The drawables are loaded from resources once per bind and are not cleared in unbind.
    target.withTailBubble = res.getDrawable(R.drawable.img_chat_bubble_gray_);
    target.withoutTailBubble = res.getDrawable(R.drawable.img_chat_bubble_gray_rectangle_);
  }

  /**
   * Only view references are cleared, leaving the drawables in place.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.msgSender = null;
    target.avatar = null;
    target.forLowSdk = null;
  }
}
