/*
 * Shows a news item in a large layout by reusing the news holder's binding on the video news
 * layout, with the play button hidden. The constructor sets the inherited action listener, item
 * type and tag flag. The holder's own behaviour beyond that is a larger loading placeholder.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.items.FeedItem;

/**
 * Holder to show big News
 */
public class FeedBigNewsViewHolder extends FeedNewsViewHolder {

    public FeedBigNewsViewHolder(ViewGroup container,
                                 FeedAdapter.IOnItemClick itemClickListener,
                                 FeedAdapter.OnFeedActionListener feedActionListener,
                                 FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        // The parent constructor takes no action listener, so it is assigned to the inherited
        // field on the next line.
        super(container, R.layout.i_video_news, itemClickListener, mentionedClickListener);
        this.feedActionListener = feedActionListener;

        // hide play icon, because it's news item
        itemView.findViewById(R.id.play_btn).setVisibility(View.GONE);
        // Assigned after super(), so these values replace whatever the parent constructor gave
        // these inherited fields.
        itemType = 1;
        showTag = true;
    }

    @Override
    public int getLogoPlaceholderRes() {
        return R.drawable.ic_loading_news_big;
    }

    @Override
    public void bindViewHolder(FeedItem feedItem,
                               @Nullable DisplayImageOptions displayImageOptions,
                               int position) {
        // Adds nothing to the parent's binding; only the placeholder returned above differs.
        super.bindViewHolder(feedItem, displayImageOptions, position);
    }
}
