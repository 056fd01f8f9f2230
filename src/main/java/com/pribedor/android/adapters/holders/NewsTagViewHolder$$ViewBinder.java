/*
 * Fills a news-tag holder's title and background views by id, casting each to its field type. It
 * also reads the tag's height and width as pixel sizes. unbind clears the two view references and
 * leaves the int sizes as they are.
 */
package com.pribedor.android.adapters.holders;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class NewsTagViewHolder$$ViewBinder<T extends NewsTagViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with the quoted field description.
        view = finder.findRequiredView(source, R.id.text_tag, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.text_tag, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.image_tag_bg, "field 'backgroundImageView'");
        target.backgroundImageView = finder.castView(view, R.id.image_tag_bg, "field 'backgroundImageView'");
        Resources res = finder.getContext(source).getResources();
        target.tagHeight = res.getDimensionPixelSize(R.dimen.news_tag_bg_height);
        target.tagWidth = res.getDimensionPixelSize(R.dimen.news_tag_item_width);
    }

    @Override public void unbind(T target) {
        target.titleTextView = null;
        target.backgroundImageView = null;
    }
}
