/*
 * Shows settings items in a RecyclerView, choosing the text layout for TYPE_TEXT and the boolean
 * layout for every other type. Each holder binds its item together with the item's position.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.BaseSettingsViewHolder;
import com.pribedor.android.adapters.holders.PreferenceBoolViewHolder;
import com.pribedor.android.adapters.holders.PreferenceTextViewHolder;
import com.pribedor.android.model.raw.SettingsItem;

import java.util.ArrayList;

public class PreferenceSettingsAdapter extends RecyclerView.Adapter<BaseSettingsViewHolder> {

    private ArrayList<SettingsItem> mItems = new ArrayList<>();

    public void setItems(ArrayList<SettingsItem> items) {
        // Keeps the caller's list reference; later changes to that list show only after another
        // notify.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public BaseSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        BaseSettingsViewHolder holder;
        // Any type value other than TYPE_TEXT falls through to the boolean row.
        if (viewType == SettingsItem.TYPE_TEXT) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_preferences_text, parent, false);
            holder = new PreferenceTextViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_preferences_bool, parent, false);
            holder = new PreferenceBoolViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseSettingsViewHolder holder, int position) {
        holder.bindData(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report type 0 instead of throwing.
        return mItems.size() > position ? mItems.get(position).getTypeInt() : 0;
    }
}
