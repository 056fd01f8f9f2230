/*
 * Holds the ranking screen's views, bound from R.id annotations, and adds no setup beyond the base
 * constructor. exists treats a non-null recyclerView as the sign that the views are bound, since
 * unbinding clears every field together.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class RankingActivityViewHolder extends BaseViewHolder {

    @Bind(R.id.recycler)
    public RecyclerView recyclerView;
    @Bind(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.content_layout)
    public View contentLayout;
    @Bind(R.id.app_bar_layout)
    public AppBarLayout appbar;
    @Bind(R.id.ranking_image)
    public ImageView rankingImage;
    @Bind(R.id.banner_layout)
    public View bannerLayout;
    @Bind(R.id.shadow_layout)
    public View shadow;
    @Bind(R.id.circular_progress_bar)
    public View circularProgress;
    @Bind(R.id.chat_it)
    public FloatingActionButton chat;
    @Bind(R.id.rannking_scroll_content)
    public ResponsiveScrollView rankingScrollContent;

    /**
     * No view is touched here, so construction does not depend on the fields being bound yet,
     * unlike the profile holder.
     */
    public RankingActivityViewHolder(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public boolean exists() {
        return recyclerView != null;
    }
}
