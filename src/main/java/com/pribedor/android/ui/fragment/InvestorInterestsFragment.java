/*
 * Wizard step in which an investor picks interest tags from a list that DataSource loads. The step
 * counts as complete once at least MIN_TAGS tags are selected. The selection is kept in a static
 * list, and each click updates that list, resizes a progress drawable to the selected count and
 * pushes the selection and completeness to an InvestorInterestWizardStep. Step state is pushed
 * again on resume, 200 ms after the first layout, and 200 ms after the page becomes visible.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.Bind;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sora.util.akatsuki.Retained;
import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorInterestsAdapter;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.InvestorInterestWizardStep;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.ViewUtils;

import java.util.ArrayList;

/**
 * Investor specific. Chose interests
 */
public class InvestorInterestsFragment extends WizardFragment implements InvestorInterestsAdapter.IOnItemClick {

    public static final String TAG = "investor_interests";

    /**
     * Selection threshold used both for wizard completeness and for the full width of the progress
     * drawable.
     */
    private static final int MIN_TAGS = 3;
    @Bind(R.id.interests_container) RecyclerView mContainer;
    @Bind(R.id.interests_progress_bar) CircularProgressView mProgressBar;
    @Bind(R.id.progress_container) View mProgressContainer;
    @Bind(R.id.progress_drawable) View mProgressDrawable;

    private boolean mIsSettingsScreen;

    /**
     * Static, so every instance shares it and it outlives any single fragment. newInstance
     * replaces it with the caller's own list object when one is passed, so later clicks change
     * that list.
     */
    private static ArrayList<Tag> mSelectedTags = new ArrayList<>();

    private InvestorInterestsAdapter mAdapter;
    /**
     * Saved and restored through InvestorInterestsFragment$$BundleRetainer.
     */
    @Retained IWizardStateListener mIWizardStateListener;
    private InvestorInterestWizardStep mWizardStep;

    /**
     * Swaps the spinner for the list once loading ends, doing nothing when the views are not
     * bound.
     */
    private OnLoadingListener mListener = new OnLoadingListener() {
        @Override
        public void onLoadingFinished() {
            if (mProgressBar != null && mContainer != null) {
                mProgressBar.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_investor_interests;
    }

    public static InvestorInterestsFragment newInstance(@Nullable ArrayList<Tag> preselectedTags, boolean isSettingsScreen, IWizardStateListener listener) {
        InvestorInterestsFragment fragment = new InvestorInterestsFragment();
        if (preselectedTags != null) mSelectedTags = preselectedTags;
        fragment.mIsSettingsScreen = isSettingsScreen;
        fragment.mIWizardStateListener = listener;
        fragment.mWizardStep = new InvestorInterestWizardStep(listener);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onClick(Tag tag) {
        // The adapter has already set the tag's selected flag, so the list follows that flag.
        // Removal goes by equals.
        if (tag.isSelected()) {
            mSelectedTags.add(tag);
        } else {
            mSelectedTags.remove(tag);
        }

        updateProgress();

        mAdapter.notifyDataSetChanged();

        // A new progress dialog is attached to the step on each click, before updateStepState
        // pushes the new selection.
        getInterestsWizardStep().setProgressDialog(DialogHelper.buildProgressDialog((BaseActivity) getActivity(), R.string.please_wait, false));

        updateStepState();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Pushes the selection and whether it meets the threshold: 2 tags give false, 3 give true.
     * Nothing is pushed while mWizardStep is null.
     */
    final void updateStepState() {
        if (mWizardStep != null ) {
            getInterestsWizardStep().setSelectedData(mSelectedTags);
            getInterestsWizardStep().updateUIState(mSelectedTags.size() >= MIN_TAGS);
        }
    }

    @Override
    public IWizardStep getWizardStep() {
        return getInterestsWizardStep();
    }

    /**
     * Creates the step on first use when mWizardStep is null, as on an instance not built by
     * newInstance, using the retained listener.
     */
    private InvestorInterestWizardStep getInterestsWizardStep() {
        if (mWizardStep == null) {
            InvestorInterestWizardStep wizardStep = new InvestorInterestWizardStep(mIWizardStateListener);
            mWizardStep = wizardStep;
            return wizardStep;
        } else {
            return mWizardStep;
        }
    }

    public ArrayList<Tag> getSelectedTags() {
        return mSelectedTags;
    }

    private void initViews() {
        // The adapter receives the shared static list itself, so it and the fragment see the same
        // selection.
        mAdapter = new InvestorInterestsAdapter(mSelectedTags, mListener, this);

        // When BaseJoinFragment.sResetUserChoice is set, both the stored selection and the adapter
        // are cleared before the list is shown.
        if (BaseJoinFragment.sResetUserChoice) {
            mSelectedTags.clear();
            mAdapter.clear();
        }
        mContainer.setLayoutManager(new LinearLayoutManager(aq().getContext(), LinearLayoutManager.VERTICAL, false));
        mContainer.setAdapter(mAdapter);
        // Kept invisible until mListener shows it after loading.
        mContainer.setVisibility(View.INVISIBLE);

        initProgressBar();
        // This runs before layout, when the container width is still 0, so the layout listener in
        // onCreateView calls it again later.
        updateProgress();

        requestHolder.wrap(() -> {
            loadInterests();
        });

        loadInterests();
    }

    final void loadInterests() {
        DataSource.getInvestorInterests(new BaseCallback<ArrayList<InvestorInterestItem>>() {
            @Override
            public void onSuccess(ArrayList<InvestorInterestItem> hashtags) {
                mAdapter.onDataLoaded(hashtags);
            }

            @Override
            public void onError(String errMsg, boolean network) {
                showSnack(mContainer, errMsg, network);
            }
        });
    }

    private void initProgressBar() {
        // On the settings screen the progress bar is hidden but still takes up its space.
        mProgressContainer.setVisibility(mIsSettingsScreen ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // One-shot listener that removes itself after the first layout pass. It then waits 200 ms
        // and recomputes the progress width, by which time the container width is known.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHandler.postDelayed(() -> {
                    updateProgress();
                    updateStepState();
                }, 200);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
        updateStepState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hideKeyboard();

        if (isVisibleToUser) {
            // Loads again when the page becomes visible and the adapter still has no items.
            mHandler.postDelayed(() -> updateStepState(), 200);

            if (mAdapter != null && mAdapter.getItemCount() == 0) loadInterests();
        }
    }

    final void updateProgress() {
        ViewGroup.LayoutParams params = mProgressDrawable.getLayoutParams();
        // With 3 or more tags the drawable fills the container, for example 600 px out of 600.
        // Below that, ViewUtils.calculateWidth scales the width from the count.
        if (mSelectedTags.size() >= MIN_TAGS) {
            params.width = mProgressContainer.getWidth();
        } else {
            params.width = ViewUtils.calculateWidth(mProgressContainer.getWidth(), mSelectedTags.size(), MIN_TAGS);
        }
        mProgressDrawable.setLayoutParams(params);
        mProgressDrawable.invalidate();
    }

    /**
     * Implemented by mListener and passed to the adapter, which is expected to call it once
     * loading ends.
     */
    public interface OnLoadingListener {
        void onLoadingFinished();
    }
}
