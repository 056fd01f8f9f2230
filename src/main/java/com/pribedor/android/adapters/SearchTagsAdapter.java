/*
 * Holds Tag chips and helpers to locate the selected one and redraw only what changed. The adapter
 * never changes a tag's selected flag. A listener that moves the selection can read
 * findSelectedPosition before the change and findTagPosition after it, then pass both positions to
 * notifyItemsChanged.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.SearchTagViewHolder;
import com.pribedor.android.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tag chips, the selected one marked; a tapped chip is reported to the OnTagClickListener,
 * which moves the selection itself.
 */
public class SearchTagsAdapter extends RecyclerView.Adapter<SearchTagViewHolder> {

    /**
     * Starts empty; setItems keeps the caller's list and redraws every chip.
     */
    private List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mTagClickListener;

    public SearchTagsAdapter(OnTagClickListener tagClickListener) {
        mTagClickListener = tagClickListener;
    }

    public void setItems(List<Tag> tags) {
        mTags = tags;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no tag is selected.
     */
    public int findSelectedPosition() {
        for (int i = 0; i < mTags.size(); i++) {
            if (mTags.get(i).isSelected()) return i;
        }
        return -1;
    }

    /**
     * Returns null for a position outside the list, such as -1.
     */
    public Tag findTagByPosition(int position) {
        return position >= 0 && position < mTags.size() ? mTags.get(position) : null;
    }

    public int findTagPosition(Tag tag) {
        // Relies on Tag.equals through indexOf and returns -1 when the tag is absent, a value
        // notifyItemsChanged ignores.
        return mTags.indexOf(tag);
    }

    /**
     * Redraws the two chips whose selection changed; -1 stands for no chip.
     */
    public void notifyItemsChanged(int oldPosition, int newPosition) {
        if (oldPosition >= 0) notifyItemChanged(oldPosition);
        // Examples: old 2 and new 5 redraw both; old 2 and new 2 redraw chip 2 once; old -1 and
        // new 0 redraw only chip 0.
        if (newPosition >= 0 && newPosition != oldPosition) notifyItemChanged(newPosition);
    }

    @Override
    public SearchTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchTagViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SearchTagViewHolder holder, int position) {
        final Tag tag = mTags.get(position);
        holder.bindView(tag.getName(), tag.isSelected());
        // The lambda captures this row's tag, so a recycled chip reports the tag it now shows.
        holder.itemView.setOnClickListener(v -> mTagClickListener.onTagSelected(tag));
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    public interface OnTagClickListener {
        void onTagSelected(Tag newTag);
    }
}
