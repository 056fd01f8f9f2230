/*
 * Routes a failed password reset call to DataSource with the IResetPasswordListener given at
 * creation, rather than a BaseCallback as most listeners here use.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.interfaces.IResetPasswordListener;

final class ResetPasswordFailureListener implements TIApi.OnFailureListener {

    private final IResetPasswordListener listener;

    private ResetPasswordFailureListener(IResetPasswordListener listener) {
        this.listener = listener;
    }

    public static TIApi.OnFailureListener create(IResetPasswordListener listener) {
        // Each call wraps the given listener in a new instance.
        return new ResetPasswordFailureListener(listener);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleResetPasswordFailure(listener, e);
    }
}
