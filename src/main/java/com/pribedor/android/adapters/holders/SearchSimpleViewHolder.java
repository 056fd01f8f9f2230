/*
 * Shows a simple search result, such as news, events, syndicates, rankings or firms, with an
 * image. bindItem sets the text through the superclass, decides whether the image is visible, and
 * then loads the picture with a placeholder. The placeholder is chosen by getPlaceholderRes from
 * the item id's prefix and, for news, from the video URL.
 */
package com.pribedor.android.adapters.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.SearchItem;
import com.pribedor.android.utils.ImageUtils;

public class SearchSimpleViewHolder extends SearchBaseItemViewHolder {

    @Bind(R.id.image)
    ImageView image;

    public SearchSimpleViewHolder(ViewGroup viewGroup, View.OnClickListener listener) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_search_simple_news, viewGroup, false), listener);
    }

    @Override
    public void bindItem(SearchItem item) {
        super.bindItem(item);
        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // previous row's state. Only news items without a picture hide the image.
        if (item.getId().startsWith("news") && TextUtils.isEmpty(item.getPictureUrl())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }


        // The load is requested even when the image is hidden. The placeholder comes from the
        // item's id and video URL.
        ImageLoader.getInstance().displayImage(item.getPictureUrl(), image,
                ImageUtils.getPlaceholderDisplayOptions(getPlaceholderRes(item)));
    }

    /**
     * Falls back to the event placeholder for ids starting with "event" and for any prefix not
     * matched below. For example, "news…" with an empty video URL gives the big news placeholder,
     * while "news…" with a URL containing youtu.be gives the video placeholder.
     */
    private int getPlaceholderRes(SearchItem item) {
        String id = item.getId();
        int placeholderRes = R.drawable.ic_search_loading_event;
        if (!id.startsWith("event")) {
            // Because && binds tighter than ||, this reads as an empty URL, or a URL with neither
            // YouTube host. The next branch is the exact opposite, so every news id takes one of
            // these two placeholders.
            if (id.startsWith("news") && (TextUtils.isEmpty(item.getVideoUrl()) ||
                    !(item.getVideoUrl()).contains("youtube.com") && !item.getVideoUrl().contains("youtu.be"))) {
                placeholderRes = R.drawable.ic_search_loading_news_big;
            } else if (id.startsWith("news") && !TextUtils.isEmpty(item.getVideoUrl()) && (item.getVideoUrl().contains("youtube.com") || item.getVideoUrl().contains("youtu.be"))) {
                placeholderRes = R.drawable.ic_search_loading_news_video;
            } else if (id.startsWith("synd")) {
                placeholderRes = R.drawable.ic_search_loading_syndicate;
            } else if (id.startsWith("catal")) {
                placeholderRes = R.drawable.ic_search_loading_ranking;
            } else if (id.startsWith("firm")) {
                placeholderRes = R.drawable.firm_placeholder;
            }

        }
        return placeholderRes;
    }
}
