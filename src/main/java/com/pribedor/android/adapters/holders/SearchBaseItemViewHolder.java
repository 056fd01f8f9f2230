/*
 * Shows one search result row with a title and a subtitle. The constructor binds the annotated
 * views and attaches the row click listener once, and bindItem then refills the text each time the
 * list reuses the holder. Subclasses call super.bindItem and add their own image.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.SearchItem;

public class SearchBaseItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subtitle)
    TextView subtitle;

    public SearchBaseItemViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        // Must run before any bindItem call, since title and subtitle stay null until binding
        // fills them.
        ButterKnife.bind(this, this.itemView);
        // One listener serves the whole row, and it receives the row view rather than the item.
        this.itemView.setOnClickListener(listener);
    }

    public void bindItem(SearchItem item) {

        title.setText(item.getTitle());
        subtitle.setText(item.getSubtitle());
    }
}
