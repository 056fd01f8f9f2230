/*
 * Handles one wizard step where the user picks an investor level. setSelectedData must run before
 * performAction, because performAction reads the chosen item and the progress listener. If an
 * action listener was given, the choice goes to it. Otherwise the level is saved on the server and
 * the state listener is told the next steps, while errors go to the callback passed to
 * performAction.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.items.InvestorLevelItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;

public class InvestorLevelWizardStep implements IWizardStep {

    private boolean mIsContentLoading;
    private InvestorLevelItem item;
    private WizardAdapter.IProgressListener listener;
    /**
     * Package-private so the bundle retainer in this package can save and restore it.
     */
    IWizardStateListener mStateListener;
    IWizardActionListener mActionListener;

    public InvestorLevelWizardStep(IWizardStateListener stateListener, IWizardActionListener actionListener) {
        this.mStateListener = stateListener;
        this.mActionListener = actionListener;
    }

    public void setSelectedData(InvestorLevelItem item, WizardAdapter.IProgressListener listener) {
        this.item = item;
        this.listener = listener;
    }


    @Override
    public void performAction(BaseCallback callback) {
        // The loading flag ignores repeat calls while a request runs, and on the server path both
        // the success and error outcomes clear it.
        if (!mIsContentLoading) {
            mIsContentLoading = true;
            listener.onLoadingStart();
            if(mActionListener != null) {
                // The action listener receives the item's title and code, and no request is sent.
                mActionListener.onItemChosen(item.getTitle(), item.getCode());
            } else {
                DataSource.setInvestorLevel(item, new BaseCallback<String[]>() {
                    @Override
                    public void onSuccess(String[] nextStep) {
                        mIsContentLoading = false;
                        if (listener != null) {
                            listener.onLoadingFinished();
                        }
                        if (mStateListener != null) {
                            // Here the server answers with an array of next steps, not a single
                            // step key.
                            mStateListener.showNextStep(nextStep);
                        }
                    }

                    @Override
                    public void onError(String error, boolean accessDenied) {
                        mIsContentLoading = false;
                        if (listener != null) {
                            listener.onLoadingFinished();
                        }
                        // Errors are reported to the caller's callback, not to the state listener.
                        callback.onError(error, accessDenied);
                    }
                });
            }
        }
    }
}
