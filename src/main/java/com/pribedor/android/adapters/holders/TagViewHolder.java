/*
 * Shows one tag string in a row inflated from i_tag, keeping its text view so that a recycled row
 * only needs setText on each bind.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;

public class TagViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per inflated row, not on every bind.
     */
    TextView mTagView;

    public TagViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_tag, parent, false));
        mTagView = (TextView) itemView.findViewById(R.id.tag_text);
    }

    public void bindViewHolder(String tag, int position) {
        mTagView.setText(tag);
    }
}
