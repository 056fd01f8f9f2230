/*
 * Backs a ViewPager with wizard steps. getItem asks the WizardWorkflow for the step key at a
 * position, creates the matching fragment through createStep and caches it in mFragments by
 * position. getCount follows the workflow's size. setWizardWorkflow swaps the workflow, drops the
 * cache and redraws, so pages are rebuilt for the new order. The cache also lets
 * setChoosedPhotoForProfile reach a picture step that already exists.
 */
package com.pribedor.android.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.model.WizardWorkflow;
import com.pribedor.android.ui.fragment.AboutBusinessFragment;
import com.pribedor.android.ui.fragment.InvestorInterestsFragment;
import com.pribedor.android.ui.fragment.InvestorLevelsFragment;
import com.pribedor.android.ui.fragment.InvestorTypesFragment;
import com.pribedor.android.ui.fragment.ProfileWizardFragment;
import com.pribedor.android.ui.fragment.StudyFragment;
import com.pribedor.android.ui.fragment.WizardFragment;

import java.io.File;

/**
 * Pages of the sign-up wizard: page n is the step the workflow puts at position n. Each page's
 * fragment is made once and kept, so getItem returns the fragment the pager shows.
 */
public class WizardAdapter extends FragmentStatePagerAdapter {

    private final IWizardStateListener mStateListener;
    private final ITranslateListener mTranslateListener;
    /**
     * Starts as a fresh workflow, so getCount works before setWizardWorkflow. It is replaced,
     * never edited, by that method.
     */
    private WizardWorkflow mWizardWorkflow = new WizardWorkflow();
    /**
     * Keyed by page position and valid only for the workflow that filled it, which is why
     * setWizardWorkflow clears it.
     */
    private final SparseArray<WizardFragment> mFragments = new SparseArray<>();

    private WizardAdapter(FragmentManager fm, IWizardStateListener stateListener, ITranslateListener translateListener) {
        super(fm);
        mStateListener = stateListener;
        mTranslateListener = translateListener;
    }

    public static WizardAdapter newInstance(FragmentManager fm, IWizardStateListener stateListener,
                                            ITranslateListener translateListener) {
        return new WizardAdapter(fm, stateListener, translateListener);
    }

    @Override
    public WizardFragment getItem(int position) {
        WizardFragment fragment = mFragments.get(position);
        if (fragment == null) {
            // Example: if the workflow puts INVESTOR_TYPES at position 1, the first getItem(1)
            // creates an InvestorTypesFragment and later calls return that same object.
            fragment = createStep(mWizardWorkflow.getKeyByItem(position));
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Returns null for a step name no fragment handles.
     */
    private WizardFragment createStep(String step) {
        // The key must be non-null, because a switch on a null String throws NullPointerException.
        switch (step) {
            case WizardConstants.INVESTOR_LEVEL:
                return InvestorLevelsFragment.newInstance(mStateListener, null);
            case WizardConstants.INVESTOR_TYPES:
                return InvestorTypesFragment.newInstance(mStateListener, null);
            case WizardConstants.INVESTOR_ABOUT_BUSINESS:
                // Only this step receives mTranslateListener; the others get the state listener
                // alone or null in that place.
                return AboutBusinessFragment.newInstance(mStateListener, mTranslateListener);
            case WizardConstants.ABOUT_STUDY:
                return StudyFragment.newInstance(mStateListener);
            case WizardConstants.INVESTOR_TAGS:
                return InvestorInterestsFragment.newInstance(null, false, mStateListener);
            case WizardConstants.INVESTOR_BIO:
                return ProfileWizardFragment.newInstance(mStateListener);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Follows whichever workflow is current, so the count changes as soon as setWizardWorkflow
        // swaps it.
        return mWizardWorkflow.size();
    }

    public WizardWorkflow getWizardWorkflow() {
        return mWizardWorkflow;
    }

    public void setWizardWorkflow(WizardWorkflow wizardWorkflow) {
        mWizardWorkflow = wizardWorkflow;
        // Cleared before notifyDataSetChanged, so getItem builds new fragments for the new step
        // order instead of returning ones made for the old positions.
        mFragments.clear();
        notifyDataSetChanged();
    }

    /**
     * Hands the photo picked in the activity to the picture step.
     */
    public void setChoosedPhotoForProfile(File file) {
        // Walks only the cached fragments, so the file reaches a picture step only after getItem
        // has created it; a call before then has no effect.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.valueAt(i) instanceof ProfileWizardFragment) {
                ((ProfileWizardFragment) mFragments.valueAt(i)).setUserPhoto(file);
            }
        }
    }

    /**
     * Told by a step while the choice it sends to the server is on its way.
     */
    public interface IProgressListener {
        void onLoadingStart();

        void onLoadingFinished();
    }
}
