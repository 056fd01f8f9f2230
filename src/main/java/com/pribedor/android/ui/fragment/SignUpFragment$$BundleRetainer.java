/*
 * Saves the fragment's signUpData and mInputType into a Bundle and reads them back under the same
 * keys, so save and restore must agree on each key and its type.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.SignUpData;

public class SignUpFragment$$BundleRetainer<T extends com.pribedor.android.ui.fragment.SignUpFragment> implements BundleRetainer<T>
{
    @Override
    public void save(T t, Bundle bundle)
    {
        bundle.putSerializable("signUpData", t.signUpData);
        bundle.putInt("mInputType", t.mInputType);
    }

    @Override
    public void restore(T t, Bundle bundle)
    {
        // If the bundle lacks these keys, signUpData becomes null and mInputType becomes getInt's
        // default of 0.
        t.signUpData = (com.pribedor.android.model.SignUpData) bundle.getSerializable("signUpData");
        t.mInputType = bundle.getInt("mInputType");
    }
 }
