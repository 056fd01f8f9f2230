/*
 * Shows autocomplete suggestions from one of two lists, job title strings or FirmItem objects,
 * chosen by the Type fixed in the constructor. getItemCount and onBindViewHolder both switch on
 * that Type, so only the matching list is counted and bound while the other is ignored. Each
 * setter swaps in a new list and refreshes the whole view, and view holders receive the click
 * listener directly.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.AutocompleteViewHolder;
import com.pribedor.android.model.raw.FirmItem;

import java.util.ArrayList;

/**
 * Adapter for presenting autocomplete, currently can display job titles and firms
 */
public class AutocompleteAdapter extends RecyclerView.Adapter<AutocompleteViewHolder> {

    /**
     * Both lists start empty, so the adapter shows nothing until the matching setter is called.
     */
    private ArrayList<FirmItem> firms = new ArrayList<>();
    private ArrayList<String> jobTitles = new ArrayList<>();
    private Type type;
    private IOnClickListener onClickListener;

    public void setFirms(final ArrayList<FirmItem> firms) {
        // Stores the caller's list itself rather than a copy, so later changes to it show at the
        // next refresh.
        this.firms = firms;
        notifyDataSetChanged();
    }

    public void setJobTitles(final ArrayList<String> jobTitles) {
        this.jobTitles = jobTitles;
        notifyDataSetChanged();
    }

    public AutocompleteAdapter(final Type type, final IOnClickListener listener) {
        this.type = type;
        this.onClickListener = listener;
    }

    @Override
    public AutocompleteViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new AutocompleteViewHolder(parent, onClickListener);
    }

    @Override
    public void onBindViewHolder(final AutocompleteViewHolder holder, final int position) {
        switch (type) {
            case JOB_TITLE:
                holder.bind(getJobTitle(position));
                break;
            case FIRM:
                holder.bind(getFirm(position));
        }
    }

    private FirmItem getFirm(final int position) {
        return firms.get(position);
    }

    private String getJobTitle(final int position) {
        return jobTitles.get(position);
    }

    @Override
    public int getItemCount() {
        // Any type other than JOB_TITLE falls back to the firm count, matching the FIRM branch in
        // onBindViewHolder.
        switch (type) {
            case JOB_TITLE:
                return jobTitles.size();
        }

        return firms.size();
    }

    public enum Type {
        FIRM, JOB_TITLE
    }

    public interface IOnClickListener {
        void onClick(String text, Type type);
    }
}
