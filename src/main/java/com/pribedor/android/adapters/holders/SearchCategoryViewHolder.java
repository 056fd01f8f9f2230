/*
 * Shows a category header row that has an uppercased title with a left icon and a fixed "all"
 * label. Its layout is inflated in the constructor, and bindView fills the three views for each
 * category.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public class SearchCategoryViewHolder extends BaseViewHolder {

    @Bind(R.id.text_title)
    TextView categoryTitleTextView;
    @Bind(R.id.text_all)
    TextView categoryAllTextView;

    public SearchCategoryViewHolder(ViewGroup view) {
        // Inflates against the parent so layout params apply, but passes false because the
        // RecyclerView attaches the row itself.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.i_search_category, view, false));
    }


    public void bindView(String title, int categoryImageResource) {
        categoryTitleTextView.setText(title.toUpperCase());
        // The icon goes in the left slot only; each 0 leaves the top, right and bottom slots
        // without a drawable.
        categoryTitleTextView.setCompoundDrawablesWithIntrinsicBounds(categoryImageResource, 0, 0, 0);
        categoryAllTextView.setText(R.string.all);
    }
}
