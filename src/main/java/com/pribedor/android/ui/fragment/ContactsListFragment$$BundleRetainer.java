/*
 * Saves the fragment's onlyTiMembers flag into a Bundle under the key "onlyTiMembers" and reads it
 * back, so the flag survives state save and restore.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

public class ContactsListFragment$$BundleRetainer<T extends com.pribedor.android.ui.fragment.ContactsListFragment> implements BundleRetainer<T> {

    @Override
    public void save(T target, Bundle state) {
        state.putBoolean("onlyTiMembers", target.onlyTiMembers);
    }

    @Override
    public void restore(T target, Bundle savedState) {
        // A bundle without this key yields false, which matches the field's default.
        target.onlyTiMembers = savedState.getBoolean("onlyTiMembers");
    }

}
