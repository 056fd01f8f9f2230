/*
 * Shows one child row of an expandable investor-type list. Binding sets the title, shows the arrow
 * only when the item has children, and marks the arrow selected when the item is expanded. A click
 * first flips the item's expanded flag, then passes the item and a progress callback to the
 * adapter's listener. That callback shows this row's spinner only for items without children.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorTypesAdapter;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;

public class InvestorTypeChildViewHolder extends ChildViewHolder implements View.OnClickListener {
    ImageView arrow;
    TextView title;
    CircularProgressView progress;
    /**
     * Set on every bind. onClick reads it without a null check, so a click must follow a bind.
     */
    InvestorTypeChildItem item;
    InvestorTypesAdapter.IOnChildItemClick listener;

    public InvestorTypeChildViewHolder(ViewGroup parent, InvestorTypesAdapter.IOnChildItemClick listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_investor_type_child, parent,
                false));
        arrow = (ImageView) itemView.findViewById(R.id.type_child_arrow);
        title = (TextView) itemView.findViewById(R.id.type_child_title);
        this.listener = listener;
        progress = (CircularProgressView) itemView.findViewById(R.id.type_child_progress_bar);
        itemView.setOnClickListener(this);
    }

    public void bindViewHolder(InvestorTypeChildItem item) {
        this.item = item;
        arrow.setVisibility(item.isHasChildren() ? View.VISIBLE : View.GONE);
        arrow.setSelected(item.isExpanded());
        title.setText(item.getTitle());
        // Hides a spinner that a recycled holder may still show from an earlier item.
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The flag is toggled before the listener runs, so the listener already sees the new
            // state.
            item.setExpanded(!item.isExpanded());
            listener.onItemClick(item, new WizardAdapter.IProgressListener() {
                @Override
                public void onLoadingStart() {
                    // Rows with children expand instead of loading, so they never show the
                    // spinner.
                    if (!item.isHasChildren() && progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingFinished() {
                    if (!item.isHasChildren() && progress != null) {
                        progress.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
