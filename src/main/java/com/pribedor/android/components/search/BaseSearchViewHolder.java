/*
 * Base for search row holders. Its three @Nullable fields are filled by the paired ViewBinder from
 * text_title, text_subtitle and image_thumbnail, and bindView writes one row's data into them.
 */
package com.pribedor.android.components.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.ImageLoaderHelper;

/**
 * Base view holder for search items
 */
public abstract class BaseSearchViewHolder extends BaseViewHolder {
    @Nullable @Bind(R.id.text_title)
    TextView titleView;

    @Nullable @Bind(R.id.text_subtitle)
    TextView subtitleView;

    @Nullable @Bind(R.id.image_thumbnail)
    ImageView thumbnailImageView;

    public BaseSearchViewHolder(View view) {
        super(view);
    }

    /**
     * Only the thumbnail is null-checked before use, so any layout given to this holder must
     * contain both text views; a layout without image_thumbnail simply shows no picture.
     */
    public void bindView(String title, String subtitle, String imageUrl) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        if (thumbnailImageView != null) {
            ImageLoaderHelper.displayImage(imageUrl, -1, thumbnailImageView, true);
        }
    }
}
