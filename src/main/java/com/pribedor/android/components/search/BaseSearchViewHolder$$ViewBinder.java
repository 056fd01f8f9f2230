/*
 * Connects BaseSearchViewHolder's title, subtitle and thumbnail fields to the views with matching
 * ids under the given source, and sets them back to null on unbind. Each view is looked up with
 * findOptionalView, so a layout without one of the ids does not fail the bind.
 */
package com.pribedor.android.components.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class BaseSearchViewHolder$$ViewBinder<T extends BaseSearchViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findOptionalView(source, R.id.text_title, null);
        target.titleView = (TextView) finder.castView(view, R.id.text_title, "field 'titleView'");
        view = (View) finder.findOptionalView(source, R.id.text_subtitle, null);
        target.subtitleView = (TextView) finder.castView(view, R.id.text_subtitle, "field 'subtitleView'");
        view = (View) finder.findOptionalView(source, R.id.image_thumbnail, null);
        target.thumbnailImageView = (ImageView) finder.castView(view, R.id.image_thumbnail, "field 'thumbnailImageView'");
    }

    /**
     * Drops the holder's view references so they are not used after unbind.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.subtitleView = null;
        target.thumbnailImageView = null;
    }
}
