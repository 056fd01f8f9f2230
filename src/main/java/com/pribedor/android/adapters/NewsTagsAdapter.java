/*
 * Lists news tags with a single holder type and forwards a tapped tag to the OnTagClickListener
 * given at construction.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.NewsTagViewHolder;
import com.pribedor.android.adapters.items.NewsTagItem;

import java.util.List;

public class NewsTagsAdapter extends RecyclerView.Adapter<NewsTagViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, and stays null until setData is called, which
     * getItemCount treats as zero rows.
     */
    private List<NewsTagItem> items;
    private OnTagClickListener tagClickListener;

    public void setData(List<NewsTagItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public NewsTagsAdapter(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public NewsTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsTagViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(NewsTagViewHolder holder, int position) {
        NewsTagItem item = items.get(position);

        holder.bindView(item.getTitle(), item.getPictureUrl());

        // Each bind sets a new listener that captures the item at this position.
        holder.itemView.setOnClickListener(view -> tagClickListener.onTagClicked(item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnTagClickListener {
        void onTagClicked(NewsTagItem item);
    }
}
