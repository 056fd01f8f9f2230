/*
 * Shows one parent row of an expandable investor-type list and routes clicks to the adapter's
 * listener. Unlike the child row, it toggles nothing when clicked. It passes the item, a progress
 * callback and the holder's current expanded state, and the expansion change happens only when the
 * listener calls onLoadingStart. Items with children flip their expanded flag there, while items
 * without children show the spinner instead. onLoadingFinished hides the spinner in both cases.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorTypesAdapter;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;

public class InvestorTypeParentViewHolder extends ParentViewHolder implements View.OnClickListener {
    ImageView arrow;
    TextView title;
    CircularProgressView progress;
    InvestorTypeParentItem item;
    InvestorTypesAdapter.IOnParentItemClick listener;

    public InvestorTypeParentViewHolder(ViewGroup parent, InvestorTypesAdapter.IOnParentItemClick listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_investor_type_parent, parent,
                false));
        arrow = (ImageView) itemView.findViewById(R.id.type_arrow);
        title = (TextView) itemView.findViewById(R.id.type_title);
        progress = (CircularProgressView) itemView.findViewById(R.id.type_progress_bar);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public void bindViewHolder(InvestorTypeParentItem item) {
        this.item = item;
        arrow.setVisibility(item.isHasChildren() ? View.VISIBLE : View.GONE);
        // The arrow's selected state comes from the item's initial expansion, not from the
        // holder's current state.
        arrow.setSelected(item.isInitiallyExpanded());
        title.setText(item.getTitle());
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The last argument is the holder's expanded state read at click time, before any
            // later onLoadingStart changes it.
            listener.onItemClick(item, new WizardAdapter.IProgressListener() {
                                     @Override
                                     public void onLoadingStart() {
                                         if (item.isHasChildren()) {
                                             // The item's flag becomes the opposite of the
                                             // holder's state, so a single start call turns a
                                             // collapsed row expanded and an expanded one
                                             // collapsed.
                                             item.setExpanded(!isExpanded());
                                             setExpanded(isExpanded());
                                         } else {
                                             if (progress != null) {
                                                 progress.setVisibility(View.VISIBLE);
                                             }
                                         }
                                     }

                                     @Override
                                     public void onLoadingFinished() {
                                         // Runs for rows with and without children, so it also
                                         // clears a spinner that was never shown.
                                         if (progress != null) {
                                             progress.setVisibility(View.INVISIBLE);
                                         }
                                     }
                                 },
                    isExpanded());
        }
    }
}
