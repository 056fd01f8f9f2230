/*
 * Puts the fragment's summaryData and isPending into a Bundle under their own names and reads them
 * back under the same keys, so save and restore must stay in step.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

public class SyndicateDefaultFragment$$BundleRetainer<T extends com.pribedor.android.ui.fragment.SyndicateDefaultFragment> implements BundleRetainer<T> {
    @Override
    public void save(T target, Bundle state) {
        state.putString("summaryData", target.summaryData);
        state.putBoolean("isPending", target.isPending);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.summaryData = state.getString("summaryData");
        target.isPending = state.getBoolean("isPending");
    }
}
