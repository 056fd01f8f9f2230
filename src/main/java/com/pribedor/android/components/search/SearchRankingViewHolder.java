/*
 * Shows a ranking search result in the i_search_ranking layout, with the title, the
 * additional-info text as the subtitle, and the thumbnail URL as the image. Clicks pass the item
 * and its own type to the listener set in the constructor.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedRankingItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchRankingViewHolder extends FeedViewHolder {
    public SearchRankingViewHolder(ViewGroup parent, FeedAdapter.IOnItemClick itemClickListener) {
        super(parent, R.layout.i_search_ranking);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(FeedItem simpleFeedItem, @Nullable DisplayImageOptions extraForDownloader, int viewType) {
        // The adapter must route only FeedRankingItem instances here, or the cast throws
        // ClassCastException.
        FeedRankingItem item = (FeedRankingItem) simpleFeedItem;
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getAdditionalInfo());
        ImageLoaderHelper.displayImage(item.getThumbnail(), -1, thumbnailImageView);

        // Replaced on each bind so a recycled row reports its current item. The null check runs
        // when the click happens, so with no listener the click has no effect.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClicked(simpleFeedItem.getType(), item);
                }
            }
        });
    }
}
