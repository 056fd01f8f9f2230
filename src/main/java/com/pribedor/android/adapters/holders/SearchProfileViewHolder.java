/*
 * Shows a profile search result. It inherits the title and subtitle handling and click wiring, and
 * on each bind it loads the item's picture into the image view through the app's image helper.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.SearchItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class SearchProfileViewHolder extends SearchBaseItemViewHolder {
    @Bind(R.id.image)
    ImageView image;

    public SearchProfileViewHolder(ViewGroup viewGroup, View.OnClickListener listener) {
        // Inflates the profile layout, which must contain the title, subtitle and image ids that
        // the binder requires.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_search_profile, viewGroup, false), listener);
    }

    @Override
    public void bindItem(SearchItem item) {
        super.bindItem(item);
        // The profile loading drawable is passed to the helper together with the item's picture
        // URL.
        ImageLoaderHelper.displayResizeImage(item.getPictureUrl(), R.drawable.ic_search_loading_profile, image, false);
    }
}
