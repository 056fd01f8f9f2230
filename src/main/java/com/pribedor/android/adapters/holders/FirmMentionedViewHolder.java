/*
 * Variant of the mentioned-item holder for firms.
 */
package com.pribedor.android.adapters.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

public class FirmMentionedViewHolder extends MentionedViewHolder {
    public FirmMentionedViewHolder(ViewGroup container, boolean isFirstInList) {
        super(container, isFirstInList);

        // Caps the title at two lines and the subtitle at one. The image is fitted whole with
        // square corners.
        titleTextView.setMaxLines(2);
        subtitleTextView.setMaxLines(1);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setCornerRadius(0);
    }
}
