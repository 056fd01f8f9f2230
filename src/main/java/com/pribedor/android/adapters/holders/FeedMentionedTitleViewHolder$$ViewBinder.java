/*
 * Binds the title holder's text view for ButterKnife. bind looks up the required view with id
 * text_mentioned_title, fails with the quoted field name if it is missing, and casts it into
 * titleTextView. unbind sets the field back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class FeedMentionedTitleViewHolder$$ViewBinder<T extends FeedMentionedTitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_mentioned_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.text_mentioned_title, "field 'titleTextView'");
    }

    @Override
    public void unbind(T target) {
        target.titleTextView = null;
    }
}
