/*
 * Binds one boolean setting to a switch row and sends the user's changes out as a synchronous
 * local broadcast that carries the setting's code and its new value. bindData first resets the
 * switch from the item's string value. It then attaches a click listener that disables the switch
 * for 1.5 seconds, and a checked-change listener that either stores and broadcasts the value or,
 * with no network, flips the switch back. The Handler and toggleTimer fields are shared across
 * binds: the timer re-enables the switch, and the offline path cancels any pending re-enable.
 */
package com.pribedor.android.adapters.holders;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.SettingsItem;
import com.pribedor.android.utils.ConnectionHelper;

public class PreferenceBoolViewHolder extends BaseSettingsViewHolder{

    private TextView name;
    private SwitchCompat toggle;
    private Handler handler = new Handler();

    /**
     * Re-enables the switch; it is posted 1500 ms after a tap and removed when an offline change
     * is reverted.
     */
    private Runnable toggleTimer = new Runnable() {
        @Override
        public void run() {
            if (toggle != null){
                toggle.setEnabled(true);
            }
        }
    };

    public PreferenceBoolViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.pref_setting_name);
        toggle = (SwitchCompat) itemView.findViewById(R.id.pref_setting_toggle);
    }

    @Override
    public void bindData(final SettingsItem item, int position) {
        name.setText(item.getDescription());
        // A recycled holder can still be disabled if its timer has not fired yet, so each bind
        // starts from an enabled switch.
        toggle.setEnabled(true);
        // Runs before the new change listener is attached; the listener from an earlier bind is
        // cleared first so it does not fire for the previous item.
        toggle.setOnCheckedChangeListener(null);
        // parseBoolean gives true only for "true" in any letter case; any other value, null
        // included, shows the switch as off.
        toggle.setChecked(Boolean.parseBoolean(item.getValue()));
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Block repeated taps for a short while
                toggle.setEnabled(false);
                handler.postDelayed(toggleTimer, 1500);
            }
        });
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The item is updated in place, so a later rebind of the same item shows the new
                // state.
                if (internetIsOk()){
                    item.setValue(String.valueOf(isChecked));

                    Intent intent = new Intent("com.pribedor.tiapp.SETTING_CHANGE_ACTION");
                    intent.putExtra("setting_code", item.getCode());
                    intent.putExtra("setting_value", item.getValue());
                    // sendBroadcastSync runs the matching receivers before this call returns.
                    LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcastSync(intent);
                } else {
                    // No connection: revert the switch
                    toggle.setEnabled(true);
                    handler.removeCallbacks(toggleTimer);
                    toggle.setChecked(!isChecked);
                }
            }
        });
    }

    private boolean internetIsOk(){
        return ConnectionHelper.isNetworkAvailable(itemView.getContext());
    }
}
