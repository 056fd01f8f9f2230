/*
 * Saves the fragment's formattedPhone string into a state Bundle under the key "formattedPhone"
 * and reads it back, with the parent retainer handling its own fields first in both directions.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

public class ConfirmPhoneFragment$$BundleRetainer<T extends ConfirmPhoneFragment> extends ManagePhoneFragment$$BundleRetainer<T> {
    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        state.putString("formattedPhone", target.formattedPhone);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.formattedPhone = state.getString("formattedPhone");
    }
}
