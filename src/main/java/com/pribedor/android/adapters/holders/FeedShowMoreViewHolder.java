/*
 * Plain RecyclerView row with a "show more" button whose label carries a count; the caller's click
 * listener is set on the whole row.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribedor.android.R;

public class FeedShowMoreViewHolder extends RecyclerView.ViewHolder {
    private Button mShowMore;

    public FeedShowMoreViewHolder(ViewGroup container, View.OnClickListener clickListener) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.i_feed_show_more,
                container, false));
        mShowMore = (Button) itemView.findViewById(R.id.show_more_btn);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * countMore fills the format, e.g. 12 is substituted into show_more_format.
     */
    public void bindViewHolder(int countMore) {
        mShowMore.setText(itemView.getContext().getResources()
                .getString(R.string.show_more_format,
                        countMore));
    }
}
