/*
 * Header row for ranking details: it inflates its own layout, binds the title and since text views
 * through Butter Knife, and fades the row in on bind. bindItem fills both fields, falling back to
 * an empty string.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.utils.TextUtils;

public class RankingDetailsHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.title_txt)
    TextView title;
    @Bind(R.id.since_txt)
    TextView since;


    public RankingDetailsHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_ranking_details_header, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(String title, String since){
        // Empty input is written as "" so a recycled holder never keeps the previous row's text.
        this.title.setText(TextUtils.isEmpty(title) ? "" : title);
        this.since.setText(TextUtils.isEmpty(since) ? "" : since);

        // Runs after the current message; the fade starts only when the row is not yet visible, so
        // rebinding a shown row does not replay it.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemView != null && itemView.getVisibility() != View.VISIBLE) {
                    Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setDuration(300);
                    itemView.startAnimation(fadeInAnimation);
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }, 0L);
    }
}
