/*
 * Binds a list of FeedJobItem to SimpleJobSnhViewHolder rows, showing each job's title and
 * additional info; a row's click forwards its own job to an optional listener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.SimpleJobSnhViewHolder;
import com.pribedor.android.adapters.items.FeedJobItem;

import java.util.ArrayList;

/**
 * Two-line job rows, title over additional info; a tapped row is reported to the JobClickListener.
 */
public class SimpleJobsAdapter extends RecyclerView.Adapter<SimpleJobSnhViewHolder> {

    /**
     * Kept as passed; getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<FeedJobItem> mJobs;
    private JobClickListener mJobClickListener;

    public SimpleJobsAdapter(ArrayList<FeedJobItem> jobs) {
        mJobs = jobs;
    }

    /**
     * Can be set or replaced at any time. Bound rows read the field when clicked, so the newest
     * listener receives later clicks.
     */
    public void setJobClickListener(JobClickListener jobClickListener) {
        mJobClickListener = jobClickListener;
    }

    @Override
    public SimpleJobSnhViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleJobSnhViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SimpleJobSnhViewHolder holder, int position) {
        final FeedJobItem job = mJobs.get(position);
        holder.bindView(job.getTitle(), job.getAdditionalInfo());
        holder.itemView.setOnClickListener(v -> {
            // Clicks made before a listener is set are ignored.
            if (mJobClickListener != null) mJobClickListener.onJobClicked(job);
        });
    }

    @Override
    public int getItemCount() {
        return mJobs.size();
    }

    public interface JobClickListener {
        void onJobClicked(FeedJobItem jobDetails);
    }
}
