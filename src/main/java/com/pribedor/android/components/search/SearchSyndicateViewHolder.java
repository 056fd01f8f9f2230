/*
 * Shows a syndicate search result in the i_search_ranking layout. The subtitle comes from the
 * item's syndicate type rather than from an info string, and the picture URL fills the thumbnail.
 * Clicks are reported to the listener given at construction.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedSyndicateItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchSyndicateViewHolder extends FeedViewHolder {
    public SearchSyndicateViewHolder(ViewGroup parent, FeedAdapter.IOnItemClick itemClickListener) {
        super(parent, R.layout.i_search_ranking);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(ISimpleFeedItem simpleFeedItem, @Nullable DisplayImageOptions extraForDownloader, int viewType) {
        // The cast throws ClassCastException for any item that is not a FeedSyndicateItem.
        FeedSyndicateItem item = (FeedSyndicateItem) simpleFeedItem;
        titleView.setText(item.getTitle());
        // The value comes from getTypeNameRes on the syndicate type, so getSyndicateType must not
        // return null for any item bound here.
        subtitleView.setText(item.getSyndicateType().getTypeNameRes());
        ImageLoaderHelper.displayImage(item.getPictureUrl(), -1, thumbnailImageView);

        // Always reports FeedItem.Type.SYNDICATE as the type instead of asking the item, and does
        // nothing when no listener is set.
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(FeedItem.Type.SYNDICATE, item);
            }
        });
    }
}
