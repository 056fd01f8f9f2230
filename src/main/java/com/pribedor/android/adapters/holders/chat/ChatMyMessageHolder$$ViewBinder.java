/*
 * Extends the base chat binder for ChatMyMessageHolder. After the shared fields are bound, it
 * finds the delivery icon and the progress bar, and loads the blue tailed and rectangular bubble
 * drawables from the resources of the source's context.
 */
package com.pribedor.android.adapters.holders.chat;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class ChatMyMessageHolder$$ViewBinder<T extends ChatMyMessageHolder> extends ChatMessageViewHolder$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.deliveredStatus, "field 'deliveredStatus'");
        target.deliveredStatus = (ImageView) finder.castView(view, R.id.deliveredStatus, "field 'deliveredStatus'");
        view = (View) finder.findRequiredView(source, R.id.delivering, "field 'delivering'");
        target.delivering = (ProgressBar) finder.castView(view, R.id.delivering, "field 'delivering'");

        // The drawables are read through the context of the view being bound, so they come from
        // that context's resources.
        Resources res = finder.getContext(source).getResources();
        target.withTailBubble = res.getDrawable(R.drawable.img_chat_bubble_blue_);
        target.withoutTailBubble = res.getDrawable(R.drawable.img_chat_bubble_blue_rectangle_);
    }

    /**
     * The base fields are cleared first; the two drawables stay assigned.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.deliveredStatus = null;
        target.delivering = null;
    }
}
