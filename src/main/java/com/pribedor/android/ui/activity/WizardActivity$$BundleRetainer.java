/*
 * Saves the wizard's current page index into the state Bundle under "itemIndex" and writes it back
 * on restore; a missing key restores as 0.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

/**
 * @see BundleRetainer
 */
public class WizardActivity$$BundleRetainer<T extends WizardActivity> implements BundleRetainer<T> {

	@Override
	public void save(T target, Bundle state) {
		state.putInt("itemIndex", target.itemIndex); // int
	}

	@Override
	public void restore(T target, Bundle state) {
		target.itemIndex = state.getInt("itemIndex"); // int
	}

}
