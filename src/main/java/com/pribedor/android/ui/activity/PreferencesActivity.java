/*
 * Lists the user's settings from the server in a RecyclerView and saves each change that
 * PreferenceBroadcastReceiver reports. loadSettings shows the progress view and fetches the
 * settings categories for the adapter; alongside that it fetches the device settings for mStorage.
 * A failure of the first fetch offers a retry through requestHolder. onPreferenceChanged sends a
 * code and value to the server, and only after the server accepts does it update the stored device
 * setting with that code, if one exists.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.adapters.PreferencesAdapter;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.model.raw.SettingsCategory;
import com.pribedor.android.model.raw.settings.DeviceSetting;
import com.pribedor.android.model.raw.settings.Setting;
import com.pribedor.android.receivers.PreferenceBroadcastReceiver;
import com.pribedor.android.utils.SnackbarUtils;

import java.util.ArrayList;

/**
 * The user's notification and display preferences, grouped by category as the server sends them.
 * A toggled row is saved on the server; the device settings among them (notifications, sound,
 * news screen) are also kept in InternalStorage, which the rest of the app reads.
 */
public class PreferencesActivity extends BaseActivity implements PreferenceBroadcastReceiver.PreferenceListener {

    private RecyclerView mRecycler;
    private View mProgress;
    /**
     * Created with the activity, so onCreate only attaches it and setCategories fills it later.
     */
    private PreferencesAdapter mAdapter = new PreferencesAdapter();

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_preferences;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.title = R.string.preferences;
        mActivityModel.mAkatsuki = false;
        // Changes reach onPreferenceChanged through this receiver, not through the adapter, which
        // is built without a listener.
        mActivityModel.receivers.put(new PreferenceBroadcastReceiver(this), PreferenceBroadcastReceiver.getFilter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgress = findViewById(R.id.preferences_progress);
        mRecycler = (RecyclerView) findViewById(R.id.preferences_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        requestHolder.wrap(this::loadSettings);
        loadSettings();
    }

    @Override
    public View getSnackbarParent() {
        return mRecycler;
    }

    final void loadSettings() {
        mProgress.setVisibility(View.VISIBLE);
        ApiHelper.getUserSettings()
                .onResponse(response -> {
                    mProgress.setVisibility(View.GONE);
                    // Both a success status and a non-null settings map are needed. The map's
                    // values, one per category, become the adapter's list in the order the map
                    // iterates them.
                    if (response.body().status.isSuccess && response.body().getSettings() != null) {
                        requestHolder.reset();
                        mAdapter.setCategories(new ArrayList<SettingsCategory>(response.body().getSettings().values()));
                    } else if (!isFinishing()) {
                        SnackbarUtils.showSnackbar(mRecycler, response.body().status.message);
                    }
                })
                .onFailure(t -> {
                    mProgress.setVisibility(View.GONE);
                    if (!isFinishing()) {
                        notifyRetryLastRequest(mRecycler);
                    }
                })
                .execute();
        // The stored device settings are refreshed with the server's, so a toggle updates current
        // values.
        ApiHelper.getDeviceSettings()
                .onResponse(response -> {
                    // This request has no failure handler and shows nothing; without a success,
                    // the stored device settings stay as they were.
                    if (response.body().status.isSuccess && response.body().getSettings() != null) {
                        mStorage.saveDeviceSetting(response.body().getSettings());
                    }
                })
                .execute();
    }

    @Override
    public void onPreferenceChanged(final String code, final String value) {
        // Storage changes only after the server accepts, so a refused or failed change leaves the
        // device settings as before; the toggle shown in the list is not reset here.
        ApiHelper.changeSettings(code, value)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        saveDeviceSetting(code, value);
                    } else if (!isFinishing()) {
                        SnackbarUtils.showSnackbar(mRecycler, response.body().status.message);
                    }
                })
                .onFailure(t -> {
                    if (!isFinishing()) {
                        SnackbarUtils.showSnackbar(mRecycler, getString(R.string.unable_to_connect));
                    }
                })
                .execute();
    }

    /**
     * Only settings the device already stores are device settings; others live on the server
     * alone.
     */
    private void saveDeviceSetting(String code, String value) {
        // Example: changing code X to value 1 sets value 1 on the stored setting with code X and
        // saves the whole DeviceSetting again. With no stored settings, or no matching code,
        // nothing is written.
        DeviceSetting deviceSetting = mStorage.getDeviceSettings();
        if (deviceSetting != null) {
            Setting setting = deviceSetting.getSettingByCode(code);
            if (setting != null) {
                setting.setValue(value);
                mStorage.saveDeviceSetting(deviceSetting);
            }
        }
    }
}
