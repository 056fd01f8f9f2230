/*
 * Shows one entry of a mentioned-in-news list: an image and a title. The constructor inflates the
 * row and sets its left margin from a dimension resource id. One bindView loads a remote avatar
 * with Picasso and rounds it. The other shows a fixed firm icon with optional right padding. Both
 * end by styling the title for the given type.
 */
package com.pribedor.android.adapters.holders;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.TextUtils;

public class FeedMentionedViewHolder extends BaseViewHolder {
    @Bind(R.id.image_news)
    RoundedImageView avatarImageView;
    @Bind(R.id.text_title)
    TextView titleTextView;
    @BindDimen(R.dimen.pref_half_margin)
    int paddingRight;
    /**
     * Holds a dimension resource id, not pixels; the constructor resolves it to a pixel margin.
     */
    int marginLeft;

    public FeedMentionedViewHolder(ViewGroup parent, int marginLeft) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_mentioned_in_news, parent, false));
        this.marginLeft = marginLeft;
        // Inflating with the parent gives the item view its parent's layout params type, so this
        // cast holds when parent is a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.leftMargin = itemView.getResources().getDimensionPixelSize(this.marginLeft);
    }


    public void bindView(final String title, final String imageUrl, final int type) {
        titleTextView.setText(title);
        // Picasso rejects an empty path string, so a null or empty URL is swapped for a fixed name
        // before loading.
        String mUrl = TextUtils.isEmpty(imageUrl) ? "no.png" : imageUrl;
        // A very large radius turns the image into a circle; the firm variant sets it back to 0
        // because holders are reused between rows.
        avatarImageView.setCornerRadius(360f);
        Picasso.with(itemView.getContext()).load(mUrl)
                .noFade()
                .placeholder(R.drawable.ic_search_loading_profile)
                .error(R.drawable.ic_search_loading_profile)
                .into(avatarImageView);
        setTitleBackground(type);
    }

    public void bindView(final String title, final int type, final boolean withPadding) {
        itemView.setPadding(0,0, withPadding ? paddingRight : 0,0);
        titleTextView.setText(title);
        // Cancelling any pending avatar request keeps an earlier load from replacing the firm icon
        // in a recycled holder.
        Picasso.with(itemView.getContext()).cancelRequest(avatarImageView);
        avatarImageView.setCornerRadius(0f);
        avatarImageView.setImageResource(R.drawable.ic_firm_white_s);
        avatarImageView.setBackgroundResource(R.drawable.bg_mentioned_firm);
        setTitleBackground(type);
    }

    /**
     * Type 0 picks the black text colour and the dark title background; every other value picks
     * the white colour and white background.
     */
    private void setTitleBackground(int type) {
        Resources resources = itemView.getResources();
        int textColor = resources.getColor(type == 0 ? R.color.black_54 : R.color.white_70);
        Drawable background = resources.getDrawable(type == 0 ? R.drawable.bg_mentioned_title_dark : R.drawable.bg_mentioned_title_white);
        titleTextView.setTextColor(textColor);
        titleTextView.setBackground(background);
    }
}
