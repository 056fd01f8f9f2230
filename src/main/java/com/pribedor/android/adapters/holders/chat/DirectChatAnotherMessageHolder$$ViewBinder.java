/*
 * Adds to the base chat binding the forLowSdk layout as anotherMsgContent, plus the gray tailed
 * and rectangular bubble drawables loaded from the resources of the source's context.
 */
package com.pribedor.android.adapters.holders.chat;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class DirectChatAnotherMessageHolder$$ViewBinder<T extends DirectChatAnotherMessageHolder> extends ChatMessageViewHolder$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The id forLowSdk is stored in the field anotherMsgContent; the quoted description uses
        // the field name.
        view = (View) finder.findRequiredView(source, R.id.forLowSdk, "field 'anotherMsgContent'");
        target.anotherMsgContent = (LinearLayout) finder.castView(view, R.id.forLowSdk, "field 'anotherMsgContent'");

        Resources res = finder.getContext(source).getResources();
        target.withTailBubble = res.getDrawable(R.drawable.img_chat_bubble_gray_);
        target.withoutTailBubble = res.getDrawable(R.drawable.img_chat_bubble_gray_rectangle_);
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.anotherMsgContent = null;
    }
}
