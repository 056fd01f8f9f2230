/*
 * Shows a profile search result in the i_search_profile layout: the title, the additional-info
 * text as the subtitle, and the picture URL as the thumbnail. Unlike the other search holders
 * shown, bindViewHolder takes an ISimpleFeedItem and casts it to FeedProfileItem. A click reports
 * the item and its own type to the listener given at construction.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchProfileViewHolder extends FeedViewHolder {
    public SearchProfileViewHolder(ViewGroup parent, FeedAdapter.IOnItemClick itemClickListener) {
        super(parent, R.layout.i_search_profile);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(ISimpleFeedItem simpleFeedItem, @Nullable DisplayImageOptions extraForDownloader, int viewType) {
        // Fails with ClassCastException if anything but a FeedProfileItem is bound here.
        FeedProfileItem item = (FeedProfileItem) simpleFeedItem;
        titleView.setText(item.getTitle());
        subtitleView.setText(item.getAdditionalInfo());
        ImageLoaderHelper.displayImage(item.getPictureUrl(), -1, thumbnailImageView, true);

        // A fresh listener is set on every bind, so clicks refer to the latest item. A null
        // itemClickListener is only detected at click time, and then the click is dropped.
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
