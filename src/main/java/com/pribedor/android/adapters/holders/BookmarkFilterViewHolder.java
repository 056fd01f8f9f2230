/*
 * Shows one selectable bookmark filter tag in a horizontal list. Its text, selected state and
 * outer margins are set from its position, and onSelect marks it selected.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarkFiltersAdapter;
import com.pribedor.android.adapters.items.BookmarkFilterItem;

public class BookmarkFilterViewHolder extends RecyclerView.ViewHolder {

    BookmarkFilterItem item;
    /**
     * Initialized after the super constructor inflates i_filter_bookmark, so itemView is already
     * available.
     */
    private TextView filterName = (TextView) itemView.findViewById(R.id.tag_text);
    BookmarkFiltersAdapter.IOnItemClick clickListener;
    int baseMargin;
    int offset;

    public BookmarkFilterViewHolder(ViewGroup parent, BookmarkFiltersAdapter.IOnItemClick clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_filter_bookmark, parent, false));
        this.clickListener = clickListener;
        baseMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.base_margin);
        offset = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tag_margin);
    }

    public void bindViewHolder(BookmarkFilterItem item, int pos, int count) {
        this.item = item;
        filterName.setText(item.getDisplayName());
        filterName.setSelected(item.isSelected());
        ((RecyclerView.LayoutParams)itemView.getLayoutParams()).rightMargin = (pos == (count-1)) ? baseMargin : 0;
        ((RecyclerView.LayoutParams)itemView.getLayoutParams()).leftMargin = (pos == 0) ? baseMargin : offset;
        itemView.requestLayout();
    }

    /**
     * Only sets selection and never clears it. bindViewHolder must run first so item is non-null.
     */
    public void onSelect() {
        filterName.setSelected(true);
        item.setSelected(true);
    }
}
