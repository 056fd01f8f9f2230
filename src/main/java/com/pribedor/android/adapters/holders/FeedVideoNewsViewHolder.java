/*
 * Video variant of the news row. It inflates the video layout, keeps the feed action listener, and
 * makes the play button report clicks to this holder. It also switches the two inherited flags
 * itemType and showTag. Binding is fully delegated to the news holder, while the thumbnail load
 * and the loading placeholder are replaced with video-specific ones.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;

public class FeedVideoNewsViewHolder extends FeedNewsViewHolder {

    public FeedVideoNewsViewHolder(ViewGroup container, FeedAdapter.IOnItemClick itemClickListener, FeedAdapter.OnFeedActionListener feedActionListener,
                                   FeedMentionedInNewsAdapter.IMentionedClickListener clickListener) {
        super(container, R.layout.i_video_news, itemClickListener, clickListener);

        this.feedActionListener = feedActionListener;

        // The holder itself is the click listener, so clicks on the play button go to the onClick
        // inherited from the news holder.
        itemView.findViewById(R.id.play_btn).setOnClickListener(this);

        itemType = 1;
        showTag = true;
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions displayImageOptions, int itemCount) {
        super.bindViewHolder(feedItem, displayImageOptions, itemCount);
    }

    @Override
    public int getLogoPlaceholderRes() {
        return R.drawable.ic_loading_news_video;
    }

    @Override
    protected void displayImage(FeedNewsItem item) {
        // Loads the item's thumbnail with the inherited displayImageOptions. The listener is built
        // with the video placeholder resource from getLogoPlaceholderRes.
        ImageLoader.getInstance().displayImage(item.getThumbnail(), thumbnail, displayImageOptions, new ImageLoaderListenerImpl(
                getLogoPlaceholderRes()
        ));
    }
}
