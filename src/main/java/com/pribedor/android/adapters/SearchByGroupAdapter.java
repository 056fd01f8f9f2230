/*
 * Turns a SearchResult into group rows plus an optional trailing spinner row. setData filters the
 * result into two parallel lists, the groups and their matched categories, and getItemViewType,
 * onBindViewHolder and getItemCount all index them by the same position. The category list is
 * fixed at construction and only read by findCategory. Clicks are never handled here: the three
 * listeners go to each SearchGroupViewHolder.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.adapters.holders.SearchGroupViewHolder;
import com.pribedor.android.adapters.items.FeedExpandableItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.model.CategoryModel;
import com.pribedor.android.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results grouped by category: one row per group of the result, headed by its category's
 * name, in the result's order. Groups without items or without a known category are left out.
 * While loading, a spinner row follows the groups.
 */
public class SearchByGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_PROGRESS = 1;

    /**
     * Parallel to mGroupCategories: index i of both describes the same row, so the two are always
     * added to and cleared together.
     */
    private final ArrayList<FeedItem> mGroups = new ArrayList<>();
    private final ArrayList<CategoryModel> mGroupCategories = new ArrayList<>();
    /**
     * Kept as passed, not copied; only searched by findCategory.
     */
    private final List<CategoryModel> mCategories;
    private final SearchCategoriesAdapter.OnCategoryClickListener mCategoryClickListener;
    private final FeedAdapter.IOnItemClick mItemClickListener;
    private final FeedMentionedInNewsAdapter.IMentionedClickListener mMentionedClickListener;
    /**
     * When true, one extra spinner row follows the groups.
     */
    private boolean mLoading;

    public SearchByGroupAdapter(SearchResult searchResult,
                                SearchCategoriesAdapter.OnCategoryClickListener categoryClickListener,
                                FeedAdapter.IOnItemClick itemClickListener,
                                FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener,
                                List<CategoryModel> categories) {
        mCategoryClickListener = categoryClickListener;
        mItemClickListener = itemClickListener;
        mMentionedClickListener = mentionedClickListener;
        mCategories = categories;
        setData(searchResult);
    }

    /**
     * Shows the result's groups; the result's own loading state replaces the current one.
     */
    public void setData(SearchResult searchResult) {
        mGroups.clear();
        mGroupCategories.clear();
        for (FeedItem group : searchResult.getList()) {
            CategoryModel category = findCategory(group.getType());
            // Every group is cast to FeedExpandableItem, so the result's list must hold only such
            // items. A group whose item list is empty is dropped even if its category matched.
            if (category != null && !((FeedExpandableItem) group).getItems().isEmpty()) {
                mGroups.add(group);
                mGroupCategories.add(category);
            }
        }
        // Set after the lists are rebuilt, so the single notifyDataSetChanged below covers both
        // changes.
        mLoading = searchResult.isLoading();
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the first category whose type matches, or null, which makes setData
     * drop the group. Any type whose name contains NEWS maps to NEWS, so VIDEO_NEWS and
     * FEATURED_NEWS match that category too.
     */
    private CategoryModel findCategory(FeedItem.Type groupType) {
        // A news group is typed after its items (SIMPLE_NEWS), its category is NEWS.
        FeedItem.Type type = groupType.name().contains("NEWS") ? FeedItem.Type.NEWS : groupType;
        for (CategoryModel category : mCategories) {
            if (category.getType() == type) return category;
        }
        return null;
    }

    /**
     * Counts group rows only, never the spinner row.
     */
    public int getGoupCount() {
        return mGroups.size();
    }

    /**
     * Leaves mLoading as it is, so a spinner row can remain after clearing.
     */
    public void clear() {
        mGroups.clear();
        mGroupCategories.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last group is the spinner; while loading that is only position
        // mGroups.size().
        return position < mGroups.size() ? TYPE_GROUP : TYPE_PROGRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRESS) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false));
        }
        return new SearchGroupViewHolder(parent, mCategoryClickListener, mItemClickListener, mMentionedClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner is always shown once bound; it goes away only when mLoading turns false and
        // its row is dropped from the count.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        } else {
            ((SearchGroupViewHolder) holder).bindData(mGroups.get(position), mGroupCategories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // For example, three groups while loading gives four rows, the fourth being the spinner.
        return mGroups.size() + (mLoading ? 1 : 0);
    }
}
