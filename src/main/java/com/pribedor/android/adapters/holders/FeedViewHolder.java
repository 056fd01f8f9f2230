/*
 * Base class for feed rows. The constructor inflates the given layout without attaching it to the
 * container. ButterKnife then fills the optional title, subtitle and thumbnail fields, and each
 * may be null when the layout lacks it. The two bindViewHolder overloads do nothing here: one
 * takes a FeedItem and one takes an ISimpleFeedItem. Subclasses override the one that matches
 * their data, so the adapter can call either on any holder.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;

public abstract class FeedViewHolder extends RecyclerView.ViewHolder {

    @Nullable
    @Bind(R.id.text_title)
    protected TextView titleView;

    @Nullable
    @Bind(R.id.text_subtitle)
    protected TextView subtitleView;

    @Nullable
    @Bind(R.id.image_thumbnail)
    protected ImageView thumbnailImageView;

    /**
     * Not assigned in this class, so it stays null unless a subclass sets it.
     */
    protected FeedAdapter.IOnItemClick itemClickListener;



    public FeedViewHolder(ViewGroup container, int layoutResid) {
        super(LayoutInflater.from(container.getContext()).inflate(layoutResid, container, false));
        // Must run after super() has set itemView, because binding looks the views up inside it.
        ButterKnife.bind(this, itemView);
    }

    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions displayImageOptions, int itemCount) {
        //do nothing
    }

    public void bindViewHolder(ISimpleFeedItem item, @Nullable DisplayImageOptions displayImageOptions, int itemCount) {
        //do nothing
    }
}
