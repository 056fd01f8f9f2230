/*
 * Binds a list of SyndicateDocItem to SyndicateDocViewHolder rows inflated from i_syndicate_doc.
 * One View.OnClickListener is shared by every holder.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.SyndicateDocViewHolder;
import com.pribedor.android.adapters.items.SyndicateDocItem;

import java.util.ArrayList;

/**
 * A syndicate's documents by title; a tapped row goes to the click listener, which finds the
 * document from the row's position.
 */
public class SyndicateDocsAdapter extends RecyclerView.Adapter<SyndicateDocViewHolder> {

    /**
     * Kept as passed; getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<SyndicateDocItem> mDocs;
    private View.OnClickListener mClickListener;

    public SyndicateDocsAdapter(ArrayList<SyndicateDocItem> docs, View.OnClickListener clickListener) {
        mDocs = docs;
        mClickListener = clickListener;
    }

    @Override
    public SyndicateDocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same listener instance is given to every holder when it is created, not on each
        // bind.
        return new SyndicateDocViewHolder(parent, R.layout.i_syndicate_doc, mClickListener);
    }

    @Override
    public void onBindViewHolder(SyndicateDocViewHolder holder, int position) {
        // Passes the row's position along with its document on every bind, so a recycled holder
        // gets its current position.
        holder.bindViewHolder(mDocs.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDocs.size();
    }
}
