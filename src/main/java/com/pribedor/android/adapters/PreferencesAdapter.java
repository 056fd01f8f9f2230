/*
 * Shows one row per settings category, all inflated from the same layout. Each holder binds its
 * category together with its position, and setCategories replaces the list and redraws every row.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.PreferencesCategoryViewHolder;
import com.pribedor.android.model.raw.SettingsCategory;

import java.util.ArrayList;

public class PreferencesAdapter extends RecyclerView.Adapter<PreferencesCategoryViewHolder> {

    private ArrayList<SettingsCategory> mCategories = new ArrayList<>();

    public void setCategories(ArrayList<SettingsCategory> categories) {
        // Keeps the caller's list reference; edits to that list are shown only after another
        // notify.
        mCategories = categories;
        notifyDataSetChanged();
    }

    @Override
    public PreferencesCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_preference_category, parent, false);
        return new PreferencesCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PreferencesCategoryViewHolder holder, int position) {
        holder.bindView(mCategories.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
}
