/*
 * Wraps a divider row's view for a RecyclerView list; it keeps no view references or state of its
 * own.
 */
package com.pribedor.android.adapters.holders.chatlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AllContactsDividerItemViewHolder extends RecyclerView.ViewHolder {

    public AllContactsDividerItemViewHolder(View itemView) {
        super(itemView);
    }
}
