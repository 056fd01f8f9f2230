/*
 * Exposes the syndicate screen's views as public fields for the activity to use directly. Beyond
 * building through the base class, its only behaviour is an exists check keyed on the label view.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class SyndicateActivityViewHolder extends BaseViewHolder {
    @Bind(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    @Bind(R.id.app_bar_layout)
    public AppBarLayout appbar;

    @Bind(R.id.syndicate_label)
    public TextView label;

    @Bind(R.id.syndicate_title_t)
    public TextView title;

    @Bind(R.id.syndicate_image)
    public ImageView image;

    @Bind(R.id.syndicate_progress)
    public View progress;

    @Bind(R.id.syndicate_image_overlay)
    public View overlay;

    @Bind(R.id.content_view)
    public View content;

    @Bind(R.id.chat_it)
    public FloatingActionButton chat;

    @Bind(R.id.scroll)
    public ResponsiveScrollView scrollView;

    /**
     * Null whenever the inflated layout has no shadow_layout, so callers must check before use.
     */
    @Nullable
    @Bind(R.id.shadow_layout)
    public View shadow;

    public SyndicateActivityViewHolder(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public boolean exists() {
        return label != null;
    }
}
