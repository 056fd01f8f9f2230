/*
 * Shows a syndicate document row with one title. The caller chooses the layout, the title view is
 * looked up by hand once in the constructor, and row clicks go to the given listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.SyndicateDocItem;

public class SyndicateDocViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitle;

    /**
     * Any resourceId passed here must contain syndicate_docs_item_t, or mTitle ends up null and
     * binding fails.
     */
    public SyndicateDocViewHolder(ViewGroup view, int resourceId, View.OnClickListener listener) {
        super(LayoutInflater.from(view.getContext()).inflate(resourceId, view, false));
        // The lookup happens once here, so each bind only sets the title text.
        mTitle = (TextView) itemView.findViewById(R.id.syndicate_docs_item_t);
        itemView.setOnClickListener(listener);
    }

    /**
     * Only the document's title is shown, and the position argument does not affect the row.
     */
    public void bindViewHolder(SyndicateDocItem data, int position){
        mTitle.setText(data.getTitle());
    }
}
