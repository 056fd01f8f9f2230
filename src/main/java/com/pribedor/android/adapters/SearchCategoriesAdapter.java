/*
 * Binds a list of CategoryModel to SearchCategoryViewHolder rows showing each category's name and
 * icon. setItems swaps the whole list and redraws every row.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.SearchCategoryViewHolder;
import com.pribedor.android.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search categories, each with its icon; a tapped one is reported to the
 * OnCategoryClickListener.
 */
public class SearchCategoriesAdapter extends RecyclerView.Adapter<SearchCategoryViewHolder> {

    /**
     * Starts empty, so getItemCount is zero before setItems; setItems keeps the caller's list
     * rather than a copy.
     */
    private List<CategoryModel> mItems = new ArrayList<>();
    private OnCategoryClickListener mCategoryClickListener;

    public SearchCategoriesAdapter(OnCategoryClickListener categoryClickListener) {
        mCategoryClickListener = categoryClickListener;
    }

    public void setItems(List<CategoryModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public SearchCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCategoryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SearchCategoryViewHolder holder, int position) {
        final CategoryModel category = mItems.get(position);
        holder.bindView(category.getName(), category.getIconRes());
        // Set on every bind so the lambda captures this position's category and a recycled row
        // reports the category it now shows. The constructor's listener is called unchecked, so it
        // must be non-null.
        holder.itemView.setOnClickListener(v -> mCategoryClickListener.onCategorySelected(category));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(CategoryModel categoryModel);
    }
}
