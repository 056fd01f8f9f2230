/*
 * Shows a fixed dummy-news layout in the feed; binding does nothing, so no item data or image
 * options reach the row.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedItem;

public class DummyNewsViewHolder extends FeedViewHolder {

    public DummyNewsViewHolder(ViewGroup container) {
        super(container, R.layout.i_dummy_news);
    }

    @Override
    public void bindViewHolder(FeedItem items, @Nullable DisplayImageOptions imageOptions, int adapterType) {

    }
}
