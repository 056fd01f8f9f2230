/*
 * Saves the fragment's wizard-state listener into a Bundle under the key "mListener" and casts it
 * back on restore. For putSerializable to accept it, the listener's type has to be Serializable.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.interfaces.IWizardStateListener;

public class ProfileWizardFragment$$BundleRetainer<T extends ProfileWizardFragment >implements BundleRetainer<T> {

    public void save(T source, Bundle outState) {
        outState.putSerializable("mListener", source.mListener);
    }

    public void restore(T target, Bundle savedState) {
        target.mListener = (IWizardStateListener) savedState.getSerializable("mListener");
    }

}
