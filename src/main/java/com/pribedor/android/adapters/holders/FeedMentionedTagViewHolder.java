/*
 * Shows one mention tag chip. The constructor inflates the tag layout against the parent without
 * attaching it. bindView sets the text and a background tinted with the given colour, and hides
 * the chip when the text is empty.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.TextUtils;

public class FeedMentionedTagViewHolder extends BaseViewHolder {

    @Bind(R.id.text_job_tag)
    TextView tagTextView;

    public FeedMentionedTagViewHolder(ViewGroup parent) {
        super(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.i_feed_mentioned_tag, parent, false)
        );
    }

    public void bindView(String text, int color) {
        tagTextView.setText(text);
        Drawable background = ContextCompat.getDrawable(itemView.getContext(),
                R.drawable.bg_mentioned_firm);
        // -1 means no tint. Otherwise the drawable is wrapped and mutated first, so the tint
        // applies only to this chip's copy and not to state shared with other uses of
        // bg_mentioned_firm.
        if (color != -1) {
            background = DrawableCompat.wrap(background).mutate();
            DrawableCompat.setTint(background, color);
        }
        tagTextView.setBackground(background);
        // INVISIBLE rather than GONE, so an empty chip still keeps its space in the row.
        itemView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }
}
