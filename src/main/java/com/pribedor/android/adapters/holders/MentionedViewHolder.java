/*
 * Shows a news mentioned card with an optional image, a title and a subtitle. The constructor
 * inflates the layout and uses the bound views and dimensions right away. When asked, it also
 * sizes the card to nearly the full screen width. bindView then fills the card for each item.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.TextUtils;

public class MentionedViewHolder extends BaseViewHolder {

    @Bind(R.id.image_mentioned)
    RoundedImageView imageView;
    @Bind(R.id.text_title_mentioned)
    TextView titleTextView;
    @Bind(R.id.text_subtitle_mentioned)
    TextView subtitleTextView;
    @Bind(R.id.container_item)
    RelativeLayout containerView;
    @Bind(R.id.container_text_item)
    LinearLayout containerTextView;

    @BindDimen(R.dimen.news_mentioned_item_height)
    int itemHeight;
    @BindDimen(R.dimen.news_mentioned_item_container_height)
    int itemContainerHeight;
    @BindDimen(R.dimen.double_base_margin)
    int baseMargin;

    /**
     * The bound views and dimension fields are used right after super(...), so they must already
     * be filled in when it returns.
     */
    public MentionedViewHolder(ViewGroup parent, boolean itemsMatchParent) {
        // Inflated with a null parent, so the root gets no layout params from the list. The branch
        // below supplies them when itemsMatchParent is set.
        super(View.inflate(parent.getContext(), R.layout.i_news_mentioned, null));
        subtitleTextView.setMaxLines(1);
        subtitleTextView.setMaxLines(2);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen with a 32 px margin gives a card 1048 px wide.
        int itemWidth = displayWidth - baseMargin;

        if (itemsMatchParent) {
            ViewGroup.LayoutParams itemParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            itemView.setLayoutParams(itemParams);

            ViewGroup.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemContainerHeight);
            containerView.setLayoutParams(contentParams);
        }
    }

    public void bindView(String pictureUrl, String title, String subtitle) {

        if (!TextUtils.isEmpty(pictureUrl)) {
            imageView.setVisibility(View.VISIBLE);

            Picasso.with(itemView.getContext())
                    .load(pictureUrl)
                    .noFade()
                    .into(imageView);
        } else {
            // Without a URL the image is hidden with GONE, so it takes no space in the layout.
            imageView.setVisibility(View.GONE);

        }

        titleTextView.setText(title);
        // TruncateAt comes from android.text.TextUtils and is written out in full because the
        // imported TextUtils is the app's own class.
        titleTextView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        com.pribedor.android.utils.TextUtils.setText(subtitleTextView, subtitle, true);
    }
}
