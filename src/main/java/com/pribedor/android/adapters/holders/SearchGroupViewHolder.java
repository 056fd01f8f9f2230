/*
 * Shows one search result group, with an icon and title header, an "all" label and a nested list
 * of the group's items. The constructor stores three click listeners and adds the list decoration
 * once. bindData then builds a new SearchInGroupAdapter from the group item and hands it the item
 * and mention listeners. The category listener is used only when the title is tapped and the group
 * is large enough.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.SearchCategoriesAdapter;
import com.pribedor.android.adapters.SearchInGroupAdapter;
import com.pribedor.android.adapters.decorators.SearchInGroupItemDecorator;
import com.pribedor.android.adapters.items.FeedExpandableItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.model.CategoryModel;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.ui.view.LetterSpacingTextView;

public class SearchGroupViewHolder extends BaseViewHolder {

    /**
     * Receives the group's CategoryModel when the title is tapped, and only if the group has at
     * least three items.
     */
    private SearchCategoriesAdapter.OnCategoryClickListener categoryClickListener;
    private FeedAdapter.IOnItemClick itemClick;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;
    /**
     * Replaced by a new instance on each bindData call, so it always reflects the group bound
     * last.
     */
    protected SearchInGroupAdapter adapter;

    @Bind(R.id.type_txt)
    LetterSpacingTextView groupTitle;
    @Bind(R.id.text_all)
    TextView groupAll;
    @Bind(R.id.recycler)
    RecyclerView recycler;


    public SearchGroupViewHolder(ViewGroup view, SearchCategoriesAdapter.OnCategoryClickListener categoryClickListener,
                                 FeedAdapter.IOnItemClick itemClick,
                                 FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        // The row layout is inflated with the parent but not attached, and the RecyclerView
        // attaches it later.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.i_search_base, view, false));
        this.categoryClickListener = categoryClickListener;
        this.itemClick = itemClick;
        this.mentionedClickListener = mentionedClickListener;
        // Added once per holder, so rebinding a recycled holder does not stack decorations.
        recycler.addItemDecoration(new SearchInGroupItemDecorator(itemView.getContext()));
    }


    /**
     * The category must actually be a FeedExpandableItem, otherwise the cast below throws
     * ClassCastException.
     */
    public void bindData(final FeedItem category, final CategoryModel row) {
        // The icon comes from the item's type, while the title text comes from the CategoryModel
        // row, so the two arguments must describe the same group.
        groupTitle.setCompoundDrawablesWithIntrinsicBounds(CategoryModel.getCategoryLogoByType(category.getType()), 0, 0, 0);
        groupTitle.setText(row.getName().toUpperCase());
        groupAll.setText(getString(R.string.all));
        FeedExpandableItem item = (FeedExpandableItem) category;
        // A new adapter is built on every bind, which makes a recycled holder show only the new
        // group's items.
        adapter = new SearchInGroupAdapter(item, itemClick, mentionedClickListener);
        // Tells the list that adapter content changes do not resize the list itself.
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);

        // "All" is only offered when the group has at least three items
        final boolean hideAllClick = item.getItems().size() < 3;

        // For example, 2 items gives hideAllClick true, so the label is GONE and tapping the title
        // does nothing; with 3 items the label shows and a tap reports the row.
        groupAll.setVisibility(hideAllClick ? View.GONE : View.VISIBLE);

        // The listener is set again on each bind and replaces the previous one, so it captures
        // this bind's row and flag.
        groupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hideAllClick)
                    categoryClickListener.onCategorySelected(row);

            }
        });


    }
}
