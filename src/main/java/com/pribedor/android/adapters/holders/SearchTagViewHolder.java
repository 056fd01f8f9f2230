/*
 * Shows a search tag chip with its title and selected state. The layout is inflated in the
 * constructor, and bindView sets both values for each tag.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public class SearchTagViewHolder extends BaseViewHolder {

    @Bind(R.id.text_title)
    public TextView tagTitleTextView;

    public SearchTagViewHolder(ViewGroup view) {
        // The parent is used only for context and layout params, and false leaves attaching the
        // row to the RecyclerView.
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.i_search_tag, view, false));
    }

    public void bindView(String title, boolean isSelected) {
        tagTitleTextView.setText(title);
        // Set on every bind so that a recycled holder does not keep the previous tag's selected
        // state.
        tagTitleTextView.setSelected(isSelected);
    }
}
