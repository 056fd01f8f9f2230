/*
 * Fills a mentioned-item holder's fields from its inflated view. Five views are looked up by id
 * and cast to each field's declared type, then three dimensions are read as pixel sizes from the
 * source's resources. unbind clears only the view references; the three int dimensions keep their
 * values.
 */
package com.pribedor.android.adapters.holders;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;

public class MentionedViewHolder$$ViewBinder<T extends MentionedViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, so every listed id must exist in it.
        view = finder.findRequiredView(source, R.id.image_mentioned, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image_mentioned, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.text_title_mentioned, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.text_title_mentioned, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.text_subtitle_mentioned, "field 'subtitleTextView'");
        target.subtitleTextView = finder.castView(view, R.id.text_subtitle_mentioned, "field 'subtitleTextView'");
        view = finder.findRequiredView(source, R.id.container_item, "field 'containerView'");
        target.containerView = finder.castView(view, R.id.container_item, "field 'containerView'");
        view = finder.findRequiredView(source, R.id.container_text_item, "field 'containerTextView'");
        target.containerTextView = finder.castView(view, R.id.container_text_item, "field 'containerTextView'");
        // getDimensionPixelSize rounds each dimension to whole pixels, giving at least one pixel
        // for any non-zero value.
        Resources res = finder.getContext(source).getResources();
        target.itemHeight = res.getDimensionPixelSize(R.dimen.news_mentioned_item_height);
        target.itemContainerHeight = res.getDimensionPixelSize(R.dimen.news_mentioned_item_container_height);
        target.baseMargin = res.getDimensionPixelSize(R.dimen.double_base_margin);
    }

    @Override public void unbind(T target) {
        target.imageView = null;
        target.titleTextView = null;
        target.subtitleTextView = null;
        target.containerView = null;
        target.containerTextView = null;
    }
}
