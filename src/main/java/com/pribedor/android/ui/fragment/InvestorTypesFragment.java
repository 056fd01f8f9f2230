/*
 * Shows a wizard step that lists investor types as parent and child items, loaded through
 * DataSource into an InvestorTypesAdapter. Tapping an item with children asks the adapter to
 * compose a parent item. Tapping a leaf hands its title and code to an InvestorTypeWizardStep and
 * runs the step's action. Unlike the levels page, each new view gets a new adapter and a fresh
 * load.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorTypesAdapter;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.decorators.AdaptiveItemDecorator;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;
import com.pribedor.android.adapters.wrappers.InvestorTypesWrapper;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.InvestorTypeWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.SnackbarUtils;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class InvestorTypesFragment extends WizardFragment implements
        InvestorTypesAdapter.IOnParentItemClick,
        InvestorTypesAdapter.IOnChildItemClick {

    /**
     * Given to the adapter as the signal that loading is over.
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
            if (mProgressBar != null && mContainer != null) {
                mProgressBar.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
            }
        }
    };

    @Bind(R.id.types_container)
    RecyclerView mContainer;
    @Bind(R.id.types_progress_bar)
    CircularProgressView mProgressBar;

    /**
     * Restored by the bundle retainer as the inputs for rebuilding the step.
     */
    IWizardStateListener mIWizardStateListener;

    IWizardActionListener mIWizardActionListener;

    public static final String TAG = "investor_types";

    private InvestorTypesAdapter mAdapter;

    /**
     * Builds the step from the stored listeners on first use after recreation and returns the same
     * instance afterwards.
     */
    private InvestorTypeWizardStep getInvestorTypeStep() {
        if (mWizardStep == null) {
            mWizardStep = new InvestorTypeWizardStep(mIWizardStateListener, mIWizardActionListener);
        }
        return mWizardStep;
    }

    private InvestorTypeWizardStep mWizardStep;

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_investor_types;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public IWizardStep getWizardStep() {
        return getInvestorTypeStep();
    }


    /**
     * Creates the step eagerly and also stores the listeners, so the step can be rebuilt if the
     * fragment is recreated.
     */
    public static InvestorTypesFragment newInstance(IWizardStateListener listener,
                                                    IWizardActionListener actionListener) {
        InvestorTypesFragment fragment = new InvestorTypesFragment();
        fragment.mWizardStep = new InvestorTypeWizardStep(listener, actionListener);
        fragment.mIWizardStateListener = listener;
        fragment.mIWizardActionListener = actionListener;
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The retry action is registered once per fragment instance, keyed on the adapter
        // existing. A recreated view gets a fresh adapter and reloads the types.
        if (mAdapter == null) {
            // Creates the adapter and sets up the list before the load, so the result has an
            // adapter to land in.
            initContainer();
            requestHolder.wrap(() -> loadTypes());
            loadTypes();
        } else {
            // A set mAdapter means the retry action is already registered, so only the list is
            // rebuilt and the types reloaded.
            initContainer();
            loadTypes();
        }
    }

    /**
     * On failure it does nothing once the fragment is no longer valid; an access error shows as a
     * plain snackbar, any other error as a prompt to retry the last request.
     */
    final void loadTypes() {
        DataSource.getInvestorTypes(new BaseCallback<InvestorTypesWrapper>() {
            @Override
            public void onSuccess(InvestorTypesWrapper typesWrapper) {
                mAdapter.setData(typesWrapper);
            }

            @Override
            public void onError(String msg, boolean accessError) {
                if (isValid()) {
                    if (accessError) {
                        SnackbarUtils.showSnackbar(mContainer, msg);
                    } else {
                        notifyRetryLastRequest(mContainer);
                    }
                }
            }
        });
    }

    private void initContainer() {
        // Replaces any earlier adapter with an empty one; both click roles and the loading
        // listener point back at this fragment.
        mAdapter = new InvestorTypesAdapter(new ArrayList<>(), this, this, mListener);
        LinearLayoutManager manager =
                new LinearLayoutManager(aq().getContext(), LinearLayoutManager.VERTICAL, false);
        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(new AdaptiveItemDecorator(mContainer.getContext()));
        FadeInUpAnimator animator = new FadeInUpAnimator();
        animator.setInterpolator(new FastOutSlowInInterpolator());
        mContainer.setItemAnimator(animator);
        mContainer.getItemAnimator().setAddDuration(200);
        mContainer.getItemAnimator().setRemoveDuration(200);
        mContainer.getItemAnimator().setMoveDuration(200);
        mContainer.getItemAnimator().setChangeDuration(200);
        mContainer.setAdapter(mAdapter);
    }

    /**
     * A child with children is composed as a new parent under its parent key. A leaf is selected
     * only when mWizardStep already exists, from newInstance or an earlier getInvestorTypeStep
     * call; otherwise the click is ignored.
     */
    @Override
    public void onItemClick(InvestorTypeChildItem item, WizardAdapter.IProgressListener listener) {
        if (item.isHasChildren()) {
            mAdapter.composeParentItem(item.getTitle(), item.getCode(), item.getParentKey());
        } else if (mWizardStep != null) {
            getInvestorTypeStep().setSelectedData(item.getTitle(), item.getCode(), listener);
            // No callback is passed, so the outcome is not handled here.
            getInvestorTypeStep().performAction(null);
        }
    }

    @Override
    public void onItemClick(InvestorTypeParentItem item,
                            WizardAdapter.IProgressListener listener,
                            boolean isCollapsing) {
        // A parent with a non-empty child list is recomposed by its parent code alone when
        // collapsing, or by its own title and code when expanding. Any other parent is selected
        // like a leaf, and the step is created if needed.
        if (item.isHasChildren() && !item.getItems().isEmpty()) {
            if (isCollapsing) {
                mAdapter.composeParentItem(item.getParentCode());
            } else {
                mAdapter.composeParentItem(item.getTitle(), item.getCode(), item.getParentCode());
            }
        } else {
            getInvestorTypeStep().setSelectedData(item.getTitle(), item.getCode(), listener);
            getInvestorTypeStep().performAction(null);
        }
    }

}
