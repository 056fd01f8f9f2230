/*
 * Wires FeedMentionedViewHolder's views and dimension through ButterKnife. bind finds the two
 * required views by id in the source, casts them into the holder's fields, and reads the
 * half-margin dimension from the source's resources. unbind nulls the two view fields so the
 * holder no longer references them.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;

public class FeedMentionedViewHolder$$ViewBinder<T extends FeedMentionedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_news, "field 'avatarImageView'");
        target.avatarImageView = finder.castView(view, R.id.image_news, "field 'avatarImageView'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.text_title, "field 'titleTextView'");
        target.paddingRight = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.pref_half_margin);
    }

    @Override
    public void unbind(T target) {
        // paddingRight is left as it is, since it is a plain int and holds no view.
        target.avatarImageView = null;
        target.titleTextView = null;
    }
}
