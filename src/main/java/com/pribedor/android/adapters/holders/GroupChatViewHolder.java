/*
 * Base for group chat rows.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class GroupChatViewHolder extends RecyclerView.ViewHolder {

    public GroupChatViewHolder(ViewGroup container, int layoutResid) {
        // Inflates with the container as parent for layout params but does not attach, as
        // RecyclerView requires.
        super(LayoutInflater.from(container.getContext()).inflate(layoutResid, container, false));
    }

}
