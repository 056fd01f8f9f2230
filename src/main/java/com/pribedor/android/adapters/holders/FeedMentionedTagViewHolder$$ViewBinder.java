/*
 * Binds the tag holder's text view for ButterKnife. bind looks up the required view with id
 * text_job_tag in the source, fails with the quoted field name if it is missing, and casts it into
 * tagTextView. unbind sets the field back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class FeedMentionedTagViewHolder$$ViewBinder<T extends FeedMentionedTagViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_job_tag, "field 'tagTextView'");
        target.tagTextView = finder.castView(view, R.id.text_job_tag, "field 'tagTextView'");
    }

    @Override
    public void unbind(T target) {
        target.tagTextView = null;
    }
}
