/*
 * Shows a firm search result in the i_search_firm layout: the title, the additional-info text as
 * the subtitle, and the avatar URL loaded into the thumbnail. A click forwards the item and its
 * own type to the listener supplied at construction, when one is set.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FirmFeedItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchFirmViewHolder extends FeedViewHolder {
    public SearchFirmViewHolder(ViewGroup parent, FeedAdapter.IOnItemClick itemClickListener) {
        super(parent, R.layout.i_search_firm);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(FeedItem simpleFeedItem, @Nullable DisplayImageOptions extraForDownloader, int viewType) {
        // Throws ClassCastException if an item that is not a FirmFeedItem reaches this holder.
        FirmFeedItem item = (FirmFeedItem) simpleFeedItem;
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getAdditionalInfo());
        ImageLoaderHelper.displayImage(item.getAvatar(), -1, thumbnailImageView, false);

        // Set again on every bind, so the lambda keeps the item from the latest bind, and a null
        // listener makes clicks do nothing.
        itemView.setOnClickListener(v -> {
            if(itemClickListener != null){
                itemClickListener.onItemClicked(simpleFeedItem.getType(), item);
            }
        });
    }
}
