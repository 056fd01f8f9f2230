/*
 * Saves and restores the fragment's phone entry in a Bundle under the key "userPhoneInfo", after
 * the parent retainer has handled its own fields, so the entry outlives state loss.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.pribedor.android.model.UserPhoneInfo;

public class AttachPhoneFragment$$BundleRetainer<T extends AttachPhoneFragment> extends ManagePhoneFragment$$BundleRetainer<T> {

    @Override
    public void save(T target, Bundle bundle) {
        super.save(target, bundle);

        bundle.putSerializable("userPhoneInfo", target.userPhoneInfo);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        super.restore(target, bundle);

        // The key must match the one used in save; if it is absent, getSerializable returns null
        // and userPhoneInfo becomes null.
        target.userPhoneInfo = (UserPhoneInfo)bundle.getSerializable("userPhoneInfo");
    }
}
