/*
 * Shows a firm's job postings as a RecyclerView list. The given jobs are copied into the adapter's
 * own list, and each row is bound through a job holder that shares one click listener and one
 * mention listener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.FeedJobViewHolder;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;

import java.util.ArrayList;

public class FirmJobsAdapter extends RecyclerView.Adapter<FeedJobViewHolder> {

    private ArrayList<FeedJobItem> mJobs = new ArrayList<>();
    private View.OnClickListener mClickListener;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;

    public FirmJobsAdapter(ArrayList<FeedJobItem> items, View.OnClickListener clickListener, FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        mJobs.addAll(items);
        mClickListener = clickListener;
        this.mentionedClickListener = mentionedClickListener;
    }

    @Override
    public FeedJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets null for its third listener and has swipe turned off, so job rows in
        // this list don't swipe.
        FeedJobViewHolder holder = new FeedJobViewHolder(parent, mClickListener, null, mentionedClickListener);
        holder.setSwipeEnabled(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        return mJobs.size();
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public ArrayList<FeedJobItem> getJobs() {
        return mJobs;
    }

    @Override
    public void onBindViewHolder(FeedJobViewHolder holder, int position) {
        // The job at this position is bound through the holder's ISimpleFeedItem form.
        holder.bindViewHolder((ISimpleFeedItem) mJobs.get(position));
    }
}
