/*
 * Inflates a row layout chosen by the caller and fills its title and date text views from a
 * SyndicateInfoItem; both views are looked up once in the constructor and reused on every bind.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.SyndicateInfoItem;

public class SyndicateInfoViewHolder extends RecyclerView.ViewHolder {

    private TextView mTitle;
    private TextView mDate;

    /**
     * The layout passed in must contain both title and date ids; otherwise findViewById returns
     * null and bindViewHolder throws on setText.
     */
    public SyndicateInfoViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false));
        mTitle = (TextView) itemView.findViewById(R.id.syndicate_info_item_title);
        mDate = (TextView) itemView.findViewById(R.id.syndicate_info_item_date);
    }

    public void bindViewHolder(SyndicateInfoItem item, int position) {
        mTitle.setText(item.getTitle());
        mDate.setText(item.getDate());
    }

}
