/*
 * Handles a wizard step where the user picks an investor type, given as a title and a code through
 * setSelectedData. performAction ignores calls while a save is in flight. When an action listener
 * was given, it reports the choice to that listener. Otherwise it saves the code on the server and
 * passes the returned next step to the state listener, and the progress listener, when set, is
 * told when loading starts and finishes.
 */
package com.pribedor.android.model;

import android.support.annotation.Nullable;

import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;

public class InvestorTypeWizardStep implements IWizardStep {

    private boolean mIsContentLoading;
    private String title;
    private String code;
    private WizardAdapter.IProgressListener listener;
    private IWizardStateListener mStateListener;
    private IWizardActionListener mActionListener;

    /**
     * A null action listener selects the path that saves the choice on the server.
     */
    public InvestorTypeWizardStep(IWizardStateListener stateListener,
                                  @Nullable IWizardActionListener actionListener) {
        this.mStateListener = stateListener;
        this.mActionListener = actionListener;
    }

    public void setSelectedData(String title, String code, WizardAdapter.IProgressListener listener) {
        this.title = title;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void performAction(BaseCallback callback) {
        if (!mIsContentLoading) {
            mIsContentLoading = true;
            if (listener != null) {
                listener.onLoadingStart();
            }
            if(mActionListener != null) {
                // The action listener receives both the title and the code, while the server path
                // sends only the code.
                mActionListener.onItemChosen(title, code);
            } else {
                // A failed save also ends here, with no next step, so the loading flag is cleared
                // and the wizard stays on this step.
                DataSource.setInvestorType(code, new Callback() {
                    @Override
                    public void success(Object result) {
                        String nextStep = (String) result;
                        mIsContentLoading = false;
                        if (listener != null) {
                            listener.onLoadingFinished();
                        }
                        mStateListener.showNextStep(nextStep);
                    }
                });
            }
        }
    }
}
