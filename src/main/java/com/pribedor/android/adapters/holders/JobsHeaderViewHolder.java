/*
 * Holder for a static header row inflated from i_jobs_header. It binds no data, so the layout is
 * shown as inflated.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribedor.android.R;

public class JobsHeaderViewHolder extends RecyclerView.ViewHolder {
    public JobsHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_jobs_header, parent,
                false));
    }

}
