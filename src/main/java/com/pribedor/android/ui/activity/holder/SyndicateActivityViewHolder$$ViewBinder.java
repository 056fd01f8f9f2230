/*
 * Binds the syndicate screen's views into a SyndicateActivityViewHolder and clears them again.
 * bind finds ten views as required, so a missing id or a wrong type makes it fail, and casts them
 * where the field is narrower than View. The shadow view is looked up as optional, so a layout
 * without it still binds and the field stays null. unbind nulls all eleven fields.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class SyndicateActivityViewHolder$$ViewBinder<T extends SyndicateActivityViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        target.collapsingToolbar = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.syndicate_label, "field 'label'");
        target.label = (TextView) finder.castView(view, R.id.syndicate_label, "field 'label'");
        view = finder.findRequiredView(source, R.id.syndicate_title_t, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.syndicate_title_t, "field 'title'");
        view = finder.findRequiredView(source, R.id.syndicate_image, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.syndicate_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.syndicate_progress, "field 'progress'");
        // progress, content and overlay are plain View fields, so no cast is needed.
        target.progress = view;
        view = finder.findRequiredView(source, R.id.content_view, "field 'content'");
        target.content = view;
        view = finder.findRequiredView(source, R.id.syndicate_image_overlay, "field 'overlay'");
        target.overlay = view;
        // An optional lookup returns null instead of failing when the layout lacks this id, which
        // matches the @Nullable field in the holder.
        view = finder.findOptionalView(source, R.id.shadow_layout, null);
        target.shadow = view;
        view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
        target.scrollView = (ResponsiveScrollView) finder.castView(view, R.id.scroll, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.chat_it, "field 'chat'");
        target.chat = (FloatingActionButton) finder.castView(view, R.id.chat_it, "field 'chat'");
    }

    @Override
    public void unbind(T target) {
        target.collapsingToolbar = null;
        target.appbar = null;
        target.label = null;
        target.title = null;
        target.image = null;
        target.progress = null;
        target.content = null;
        target.overlay = null;
        target.shadow = null;
        target.scrollView = null;
        target.chat = null;
    }
}
