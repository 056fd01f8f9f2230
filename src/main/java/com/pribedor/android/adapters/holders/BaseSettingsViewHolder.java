/*
 * Base holder for settings rows. bindData does nothing here, so rows that show data override it.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.model.raw.SettingsItem;

public class BaseSettingsViewHolder extends RecyclerView.ViewHolder {
    public BaseSettingsViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(SettingsItem item, int position) {
    }
}
