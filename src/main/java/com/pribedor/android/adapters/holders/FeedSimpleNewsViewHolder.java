/*
 * Sets up FeedNewsViewHolder for the simple news layout. It stores the action listener and the tag
 * and mentioned flags in inherited fields and sets itemType to 0. Its logo placeholder is an empty
 * drawable.
 */
package com.pribedor.android.adapters.holders;

import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;

public class FeedSimpleNewsViewHolder extends FeedNewsViewHolder {
    public FeedSimpleNewsViewHolder(FeedAdapter.IOnItemClick iOnItemClick,
                                    FeedAdapter.OnFeedActionListener feedActionListener,
                                    FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener,
                                    ViewGroup container,
                                    boolean showTag, boolean showMentioned) {
        super(container, R.layout.i_simple_news, iOnItemClick,  mentionedClickListener);
        // These fields are assigned after super returns, so the parent constructor still sees
        // their earlier values.
        this.feedActionListener = feedActionListener;
        itemType = 0;
        this.showTag = showTag;
        this.showMentioned = showMentioned;
    }

    @Override
    public int getLogoPlaceholderRes() {
        return R.drawable.empty_drawable;
    }
}
