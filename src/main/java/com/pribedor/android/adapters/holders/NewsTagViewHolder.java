/*
 * Shows a news tag: its title over a background picture. bindView first checks whether the URL's
 * file name is one of the pictures bundled as drawables. A match loads the local drawable and
 * anything else loads the URL itself, in both cases resized and center-cropped to the tag's size.
 * An empty URL leaves a gray background with no image.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.squareup.picasso.Picasso;
import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.TextUtils;

import java.util.HashMap;

public class NewsTagViewHolder extends BaseViewHolder {

    /**
     * Maps file names to bundled drawables: 50 entries, the numbers 1 to 10 each with the letters
     * a to e. The key is only the file name, so any URL ending in one of these names uses the
     * local picture, whatever its host or path. Lookup is exact and case-sensitive, so "3B.jpg"
     * finds nothing.
     */
    private static final HashMap<String, Integer> sTags = new HashMap<String, Integer>() {{
        put("1a.jpg", R.drawable.i1a);
        put("1b.jpg", R.drawable.i1b);
        put("1c.jpg", R.drawable.i1c);
        put("1d.jpg", R.drawable.i1d);
        put("1e.jpg", R.drawable.i1e);

        put("2a.jpg", R.drawable.i2a);
        put("2b.jpg", R.drawable.i2b);
        put("2c.jpg", R.drawable.i2c);
        put("2d.jpg", R.drawable.i2d);
        put("2e.jpg", R.drawable.i2e);

        put("3a.jpg", R.drawable.i3a);
        put("3b.jpg", R.drawable.i3b);
        put("3c.jpg", R.drawable.i3c);
        put("3d.jpg", R.drawable.i3d);
        put("3e.jpg", R.drawable.i3e);

        put("4a.jpg", R.drawable.i4a);
        put("4b.jpg", R.drawable.i4b);
        put("4c.jpg", R.drawable.i4c);
        put("4d.jpg", R.drawable.i4d);
        put("4e.jpg", R.drawable.i4e);

        put("5a.jpg", R.drawable.i5a);
        put("5b.jpg", R.drawable.i5b);
        put("5c.jpg", R.drawable.i5c);
        put("5d.jpg", R.drawable.i5d);
        put("5e.jpg", R.drawable.i5e);

        put("6a.jpg", R.drawable.i6a);
        put("6b.jpg", R.drawable.i6b);
        put("6c.jpg", R.drawable.i6c);
        put("6d.jpg", R.drawable.i6d);
        put("6e.jpg", R.drawable.i6e);

        put("7a.jpg", R.drawable.i7a);
        put("7b.jpg", R.drawable.i7b);
        put("7c.jpg", R.drawable.i7c);
        put("7d.jpg", R.drawable.i7d);
        put("7e.jpg", R.drawable.i7e);

        put("8a.jpg", R.drawable.i8a);
        put("8b.jpg", R.drawable.i8b);
        put("8c.jpg", R.drawable.i8c);
        put("8d.jpg", R.drawable.i8d);
        put("8e.jpg", R.drawable.i8e);

        put("9a.jpg", R.drawable.i9a);
        put("9b.jpg", R.drawable.i9b);
        put("9c.jpg", R.drawable.i9c);
        put("9d.jpg", R.drawable.i9d);
        put("9e.jpg", R.drawable.i9e);

        put("10a.jpg", R.drawable.i10a);
        put("10b.jpg", R.drawable.i10b);
        put("10c.jpg", R.drawable.i10c);
        put("10d.jpg", R.drawable.i10d);
        put("10e.jpg", R.drawable.i10e);
    }};

    @Bind(R.id.text_tag)
    TextView titleTextView;

    @Bind(R.id.image_tag_bg)
    ImageView backgroundImageView;

    @BindDimen(R.dimen.news_tag_bg_height)
    int tagHeight;

    @BindDimen(R.dimen.news_tag_item_width)
    int tagWidth;

    public NewsTagViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_news_tag, parent,
                false));
    }

    /**
     * Runs on each bind of a reused holder, so every branch must replace or clear the image left
     * by the previous item.
     */
    public void bindView(String title, String pictureUrl) {
        titleTextView.setText(title);
        if (!TextUtils.isEmpty(pictureUrl)) {
            // Example: "img/tags/3b.jpg" gives the key "3b.jpg" and so R.drawable.i3b.
            // "img/tags/other.jpg" has no entry and returns null, so the remote branch runs.
            Integer tagRes = getTagResource(pictureUrl);
            if (tagRes == null) {
                // Resizing to the bound width and height and then center-cropping fills the tag
                // box exactly, trimming whichever side is too long.
                Picasso.with(itemView.getContext())
                        .load(pictureUrl)
                        .resize(tagWidth, tagHeight)
                        .centerCrop()
                        .into(backgroundImageView);
            } else {
                Picasso.with(itemView.getContext())
                        .load(tagRes)
                        .resize(tagWidth, tagHeight)
                        .centerCrop()
                        .into(backgroundImageView);
            }
        } else {
            // An empty URL sets the background and clears any image or pending load left from an
            // earlier bind.
            Picasso.with(itemView.getContext()).cancelRequest(backgroundImageView);
            backgroundImageView.setImageDrawable(null);
            backgroundImageView.setBackgroundResource(R.color.gray);
        }
    }

    private Integer getTagResource(String pictureUrl) {
        // With no slash, lastIndexOf returns -1 and the whole string is used as the file name.
        int lastIndexOf = pictureUrl.lastIndexOf("/");
        String filename = pictureUrl.substring(lastIndexOf + 1, pictureUrl.length());
        return sTags.get(filename);
    }
}
