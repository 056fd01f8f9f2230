/*
 * Shows a wizard step listing investor levels in a RecyclerView and hands a tapped level to an
 * InvestorLevelWizardStep that acts on it. Levels are loaded once per fragment instance through
 * DataSource. The adapter calls the loading listener to swap the progress bar for the list. The
 * two listener fields are set by newInstance or restored by the bundle retainer, and the step is
 * rebuilt lazily from them when the fragment comes back without it.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorLevelsAdapter;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.items.InvestorLevelItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.InvestorLevelWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

public class InvestorLevelsFragment extends WizardFragment implements InvestorLevelsAdapter.IOnItemClick {

    /**
     * Handed to the adapter as the signal that loading is over.
     */
    public interface OnLoadingListener {
        void onLoadingFinished();
    }

    /**
     * Both views are null after unbind, so a late call does nothing; otherwise the progress bar is
     * hidden and the list shown.
     */
    private OnLoadingListener mListener = new OnLoadingListener() {
        @Override
        public void onLoadingFinished() {
            if (mProgressView != null && mContainer != null) {
                mProgressView.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Refreshes the list each time the page becomes visible, unless onViewCreated has not built
     * the adapter yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hideKeyboard();
        if (isVisibleToUser && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public static final String TAG = "investor_levels";

    @Bind(R.id.levels_container)
    RecyclerView mContainer;
    @Bind(R.id.levels_progress_bar)
    CircularProgressView mProgressView;

    /**
     * Kept across recreation by the bundle retainer so the step can be rebuilt.
     */
    IWizardStateListener mIWizardStateListener;

    IWizardActionListener mIWizardActionListener;

    private InvestorLevelsAdapter mAdapter;
    private InvestorLevelWizardStep mWizardStep;

    /**
     * Builds the step eagerly and stores the listeners for a later rebuild; actionListener may be
     * null.
     */
    public static InvestorLevelsFragment newInstance(IWizardStateListener listener,
                                                     @Nullable IWizardActionListener actionListener) {
        InvestorLevelsFragment fragment = new InvestorLevelsFragment();
        fragment.mWizardStep = new InvestorLevelWizardStep(listener, actionListener);
        fragment.mIWizardStateListener = listener;
        fragment.mIWizardActionListener = actionListener;
        return fragment;
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_investor_level;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public IWizardStep getWizardStep() {
        return getInvestorLevelStep();
    }

    /**
     * Creates the step on first use when the fragment was recreated without mWizardStep, then
     * returns the same instance on every later call.
     */
    private InvestorLevelWizardStep getInvestorLevelStep() {
        if (mWizardStep == null) {
            mWizardStep = new InvestorLevelWizardStep(mIWizardStateListener, mIWizardActionListener);
        }
        return mWizardStep;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter survives view recreation, so it is created and the first load runs only once
        // per fragment instance. A later onViewCreated sets the kept adapter on the new RecyclerView.
        mContainer.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        if (mAdapter == null) {
            mContainer.setAdapter(mAdapter = new InvestorLevelsAdapter(this, mListener));
            mContainer.setHasFixedSize(true);
            // Registers loadLevels as the retry action before the first request.
            requestHolder.wrap(() -> loadLevels());
            loadLevels();
        } else {
            mContainer.setAdapter(mAdapter);
            mContainer.setHasFixedSize(true);
            // An adapter that is still empty means the first load has not ended, so the loading
            // state is left as the layout sets it.
            if (mAdapter.getItemCount() > 0) {
                mListener.onLoadingFinished();
            }
        }
    }

    /**
     * Needs mAdapter to exist before the callback fires, which onViewCreated ensures by creating
     * the adapter before the first call.
     */
    final void loadLevels() {
        DataSource.getInvestorLevels(new BaseCallback<ArrayList<InvestorLevelItem>>() {

            @Override
            public void onSuccess(ArrayList<InvestorLevelItem> levels) {
                mAdapter.onDataLoaded(levels);
            }

            @Override
            public void onError(String msg, boolean accessError) {
                showSnack(mContainer, msg, accessError);
            }
        });
    }


    @Override
    public void onItemClick(InvestorLevelItem item, WizardAdapter.IProgressListener listener) {
        selectLevel(item, listener);
    }

    /**
     * Passes the item and the adapter's progress listener to the step, then runs its action; only
     * a failure is handled, as a snack message.
     */
    private void selectLevel(InvestorLevelItem item, WizardAdapter.IProgressListener listener) {
        getInvestorLevelStep().setSelectedData(item, listener);
        getInvestorLevelStep().performAction(new BaseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(String msg, boolean accessError) {
                showSnack(mContainer, msg, true);
            }
        });
    }

    /**
     * Hides the keyboard again on return, as setUserVisibleHint does on page changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }


}
