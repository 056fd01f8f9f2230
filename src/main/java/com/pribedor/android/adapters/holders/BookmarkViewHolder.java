/*
 * Base for bookmark row holders: the constructor inflates the given layout against the parent
 * without attaching it, leaving RecyclerView to attach the row. bindViewHolder does nothing here;
 * each row type overrides it.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.adapters.items.BookmarkItem;

public abstract class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public BookmarkViewHolder(ViewGroup parent, int resource) {
        super(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
    }

    public void bindViewHolder(BookmarkItem item, @Nullable DisplayImageOptions options, int position) {

    }

}
