package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.SettingsItem;

/**
 * Settings row showing a text setting's description and its current value.
 */
public class PreferenceTextViewHolder extends BaseSettingsViewHolder {

    private TextView name;
    private TextView value;

    public PreferenceTextViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.pref_setting_name);
        value = (TextView) itemView.findViewById(R.id.pref_setting_value);
    }

    @Override
    public void bindData(SettingsItem item, int position) {
        name.setText(item.getDescription());
        value.setText(item.getValue());
    }
}
