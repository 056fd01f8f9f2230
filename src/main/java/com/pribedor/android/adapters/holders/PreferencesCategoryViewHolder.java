/*
 * Shows one settings category as a title, an optional top spacer and a nested vertical list of its
 * settings sorted by display order. The constructor creates the nested RecyclerView and its
 * PreferenceSettingsAdapter once per holder. Each bindView reuses that adapter and hands it the
 * newly sorted items.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.PreferenceSettingsAdapter;
import com.pribedor.android.model.raw.SettingsCategory;
import com.pribedor.android.model.raw.SettingsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PreferencesCategoryViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recycler;
    private PreferenceSettingsAdapter adapter;
    private TextView title;
    private View topMarginView;

    private ArrayList<SettingsItem> items = new ArrayList<>();


    public PreferencesCategoryViewHolder(View itemView) {
        super(itemView);
        topMarginView = itemView.findViewById(R.id.pref_top_margin_view);
        title = (TextView) itemView.findViewById(R.id.pref_title);
        recycler = (RecyclerView) itemView.findViewById(R.id.settings_recycler);
        adapter = new PreferenceSettingsAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(false);
        recycler.setAdapter(adapter);
    }

    public void bindView(SettingsCategory category, int position){
        // The spacer is hidden only for the first category, so the list starts without a gap above
        // it.
        topMarginView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        title.setText(category.getDisplayName().toUpperCase());
        // The sort below reorders whatever list getSettings returns, in place, before it goes to
        // the adapter.
        items = category.getSettings();
        Collections.sort(items, new Comparator<SettingsItem>() {
            @Override
            public int compare(SettingsItem settingsItem, SettingsItem t1) {
                // Ascending display order: orders 3 and 1 give 3 - 1 = 2, so the order-1 item
                // comes first; equal orders give 0 and keep their relative order because
                // Collections.sort is stable.
                return settingsItem.getDisplayOrder() - t1.getDisplayOrder();
            }
        });
        adapter.setItems(items);
    }

}
