/*
 * Hosts the two-step phone attachment flow in one content container. onCreate sends a signed-out
 * user to sign-in along with the link data and closes; otherwise, on a fresh start, it shows the
 * number screen with a country code. Moving to the code screen goes through showConfirmPhoneView,
 * and neither screen is put on the back stack.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.pribedor.android.R;
import com.pribedor.android.components.BundleConstants;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.fragment.AttachPhoneFragment;
import com.pribedor.android.ui.fragment.ConfirmPhoneFragment;
import com.pribedor.android.utils.FragmentUtils;

import java.util.Locale;

/**
 * Attaches a phone number to the account: AttachPhoneFragment sends the code to the number typed,
 * then ConfirmPhoneFragment takes the code and closes the screen once the server confirms it.
 */
public class AttachPhoneActivity extends BaseActivity {

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_attach_phone;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.title = R.string.edit_phone_attach_phone;
        // With Akatsuki off, the fragment manager alone restores the fragment that was showing
        // after recreation.
        mActivityModel.mAkatsuki = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signed out, the phone-number link is kept and followed after signing in.
        if (!mStorage.isAuthorized()) {
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
            // Finished right after starting sign-in, so Back from sign-in does not return to this
            // screen.
            finish();
        } else if (savedInstanceState == null) {
            // Opened by the phone-number link the country is not passed, so the device's one is
            // offered.
            String countryIso = getIntent().getStringExtra(BundleConstants.COUNTRY_CODE);
            // Only on a fresh start, so a restored fragment is not shown twice. Example: with no
            // COUNTRY_CODE extra and a device locale of France, getCountry gives FR and that is
            // offered.
            FragmentUtils.showFragment(AttachPhoneFragment.newInstance(countryIso != null ? countryIso
                            : Locale.getDefault().getCountry()),
                    getSupportFragmentManager(), R.id.content_view, false, AttachPhoneFragment.TAG, null);
        }
    }

    /**
     * The code was sent to formattedPhone; the code screen replaces the number screen.
     */
    public void showConfirmPhoneView(String formattedPhone) {
        // The code screen takes the number screen's place off the back stack, so Back leaves the
        // activity instead of returning to the number screen.
        FragmentUtils.showFragment(ConfirmPhoneFragment.newInstance(formattedPhone),
                getSupportFragmentManager(), R.id.content_view, false, ConfirmPhoneFragment.TAG, null);
    }
}
