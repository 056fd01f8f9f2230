/*
 * Sends the investor's chosen interest tags to the server as one wizard step and moves the wizard
 * on. The owner supplies the tags through setSelectedData and a dialog through setProgressDialog,
 * and sets readiness with updateUIState, which also tells the state listener. performAction does
 * nothing unless that readiness flag is true. On success it hides the dialog, copies the saved
 * tags into the cached profile, and hands the server's next step to the state listener.
 */
package com.pribedor.android.model;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;

import java.util.ArrayList;

public class InvestorInterestWizardStep implements IWizardStep {

    private boolean isNextButtonActive;
    private ArrayList<Tag> tags;
    private MaterialDialog progressDialog;
    private boolean mIsContentLoading;
    private IWizardStateListener mStateListener;

    public InvestorInterestWizardStep(IWizardStateListener stateListener) {
        this.mStateListener = stateListener;
    }

    public void setSelectedData(ArrayList<Tag> tags) {
        this.tags = tags;
    }

    public void updateUIState(final boolean isActive) {
        isNextButtonActive = isActive;
        if (mStateListener != null) {
            // The state listener gets the new active state along with this step's fixed key, so it
            // can tell which step changed.
            mStateListener.changeUIActiveState(isActive, "TISUW_STEP_0600_TAGS");
        }
    }

    public void setProgressDialog(MaterialDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void performAction(BaseCallback callback) {
        // Nothing is saved until updateUIState(true) has been called, because the flag starts out
        // false.
        if (isNextButtonActive) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            mIsContentLoading = true;
            DataSource.setInvestorInterests(DataWrapper.collectTagsToString(tags),
                    new Callback() {
                @Override
                public void success(Object result) {
                    // The server's answer is the key of the next wizard step, passed on as a
                    // String.
                    String nextStep = (String) result;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    mIsContentLoading = false;
                    // Keep the cached profile's tags in sync with what was just saved
                    if(progressDialog != null && nextStep != null) {
                        // The user id comes from an InternalStorage built on the dialog's
                        // application context, which is why this block also needs a dialog.
                        String userId = new InternalStorage(progressDialog.getContext().getApplicationContext()).getUserId();
                        ProfileDataWithMetaResponse profileDataResponse = CacheManager.getProfile(userId);
                        // When no profile is cached for that user, the cache is left as it is and
                        // no new entry is created.
                        if(profileDataResponse != null) {
                            profileDataResponse.tags = DataWrapper.convertToResponseTags(tags);
                            CacheManager.putProfile(userId, profileDataResponse);
                        }
                    }
                    // The next step is passed on whether or not the cache was updated.
                    mStateListener.showNextStep(nextStep);
                }
            });
        }
    }
}
