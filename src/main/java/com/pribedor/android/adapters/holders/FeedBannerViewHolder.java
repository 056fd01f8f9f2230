/*
 * Shows a banner entry of the feed. The constructor inflates the banner layout and looks up its
 * title and description views once, and each bind copies a banner item's title and description
 * into them.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedBannerItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.exceptions.FeedClassCastException;

/**
 * Holder to show feed banner
 */
public class FeedBannerViewHolder extends FeedViewHolder {

    private TextView mTitle;
    private TextView mBegin;

    public FeedBannerViewHolder(ViewGroup container) {
        super(container, R.layout.i_banner);
        mTitle = (TextView) itemView.findViewById(R.id.banner_title);
        mBegin = (TextView) itemView.findViewById(R.id.banner_begin);
    }


    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions displayImageOptions, int position) {
        // Any other feed item type ends here with FeedClassCastException before the cast below, so
        // only banner items may be routed to this holder.
        if (!(feedItem instanceof FeedBannerItem)) {
            throw new FeedClassCastException(feedItem, FeedBannerItem.class);
        }
        FeedBannerItem item = (FeedBannerItem) feedItem;
        mTitle.setText(item.getTitle());
        mBegin.setText(item.getDescription());
    }
}
