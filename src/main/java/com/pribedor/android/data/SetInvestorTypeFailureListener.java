/*
 * TIApi failure listener that keeps the Callback given to create(). onFailure forwards it with the
 * Throwable to DataSource._lambda$setInvestorType$9.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

final class SetInvestorTypeFailureListener implements TIApi.OnFailureListener {

    private final Callback callback;

    private SetInvestorTypeFailureListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Builds a fresh listener per call, each bound to its own callback.
     */
    public static TIApi.OnFailureListener create(Callback callback) {
        return new SetInvestorTypeFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$setInvestorType$9(callback, t);
    }
}
