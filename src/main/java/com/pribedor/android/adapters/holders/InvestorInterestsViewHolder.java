/*
 * Shows one investor interest category: its title and a flow layout of its tags. A collapsed
 * category shows at most eight tags and, when there are more than eight, one extra trailing tag.
 * Tapping that tag makes the tags adapter call onExpandClick, which marks the item expanded and
 * rebuilds the adapter with every tag. The expanded flag lives on the item, so a later rebind
 * keeps the full list. selectedTags and the click listener are passed through to each new tags
 * adapter.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorInterestsAdapter;
import com.pribedor.android.adapters.InvestorInterestsTagsAdapter;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.Tag;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class InvestorInterestsViewHolder extends RecyclerView.ViewHolder implements InvestorInterestsTagsAdapter.OnExpandClickListener {
    TextView label;
    TagFlowLayout container;
    InvestorInterestItem item;
    ArrayList<Tag> selectedTags;
    InvestorInterestsTagsAdapter tagsAdapter;
    InvestorInterestsAdapter.IOnItemClick clickListener;

    public InvestorInterestsViewHolder(ViewGroup container, InvestorInterestsAdapter.IOnItemClick clickListener) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.i_investor_interest, container, false));
        label = (TextView) itemView.findViewById(R.id.interests_label);
        this.container = (TagFlowLayout) itemView.findViewById(R.id.interests_tags_container);
        this.clickListener = clickListener;
    }

    public void bindViewHolder(InvestorInterestItem item, ArrayList<Tag> selectedTags) {
        label.setText(item.getTitle());

        this.item = item;
        this.selectedTags = selectedTags;

        // With no tags an empty adapter replaces the previous one, so a recycled holder does not
        // show the old tags.
        if (item.getTags().isEmpty() || item.isExpanded()) {
            // An expanded item shows every tag.
            tagsAdapter = new InvestorInterestsTagsAdapter(itemView.getContext(), container, item.getTags(), selectedTags, this, clickListener);
        } else {
            // The copy matters because subList is a view of the item's list, and adding the extra
            // tag to it would change the item's own tags. With 12 tags this takes 8 and then adds
            // the extra tag, giving 9. With 8 tags it takes 8 and adds nothing. With 5 tags it
            // takes 5.
            ArrayList<Tag> list = new ArrayList<>(item.getTags().subList(0, Math.min(item.getTags().size(), 8)));
            if (item.getTags().size() > 8) {
                // Trailing tag that expands the full list
                list.add(new Tag("\u2026", "UNDEFINED"));
            }

            tagsAdapter = new InvestorInterestsTagsAdapter(itemView.getContext(), container, list, selectedTags, this, clickListener);
        }
        setTagsAdapter();
    }

    @Override
    public void onExpandClick() {
        // Setting the flag on the item rather than the holder means the full list survives
        // recycling and rebinding.
        item.setExpanded(true);
        tagsAdapter = new InvestorInterestsTagsAdapter(itemView.getContext(), container, item.getTags(), selectedTags, this, clickListener);
        setTagsAdapter();
    }

    private void setTagsAdapter() {
        // A new adapter is created and set on every bind and every expand, so the flow layout
        // always redraws from the current list.
        container.setAdapter(tagsAdapter);
    }
}
