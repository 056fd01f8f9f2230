/*
 * Shows a mention title. The constructor inflates the title layout against the parent without
 * attaching it, and bindView only sets the given text on the bound title view.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public class FeedMentionedTitleViewHolder extends BaseViewHolder {

    @Bind(R.id.text_mentioned_title)
    TextView titleTextView;

    public FeedMentionedTitleViewHolder(ViewGroup parent) {
        super(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_mentioned_title,
                        parent,
                        false)
        );
    }

    public void bindView(String title) {
        titleTextView.setText(title);
    }
}
