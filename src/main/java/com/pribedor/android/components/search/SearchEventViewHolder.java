/*
 * Shows a search result for an event in the i_search_ranking layout, the same layout the ranking
 * holder uses. The event title fills the title view, the location fills the subtitle, and the
 * thumbnail URL is loaded into the image view. A click hands the item and its own type to the
 * listener given to the constructor.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchEventViewHolder extends FeedViewHolder {
    public SearchEventViewHolder(ViewGroup parent, FeedAdapter.IOnItemClick itemClickListener) {
        super(parent, R.layout.i_search_ranking);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(FeedItem simpleFeedItem, @Nullable DisplayImageOptions extraForDownloader, int viewType) {
        // The cast throws ClassCastException unless the adapter only routes FeedEventItem
        // instances to this holder.
        FeedEventItem item = (FeedEventItem) simpleFeedItem;
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getLocation());
        ImageLoaderHelper.displayImage(item.getThumbnail(), -1, thumbnailImageView);

        // Each bind replaces the view's earlier listener, so a recycled holder reports the item it
        // was bound to last. The listener is checked only when a click happens, so with a null
        // listener the click is ignored.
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
