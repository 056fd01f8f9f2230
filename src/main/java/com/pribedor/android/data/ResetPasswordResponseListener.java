/*
 * Routes the Response of a password reset call, together with the IResetPasswordListener captured
 * at creation, to DataSource's reset password response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.interfaces.IResetPasswordListener;

import retrofit2.Response;

final class ResetPasswordResponseListener implements TIApi.OnResponseListener {

    private final IResetPasswordListener listener;

    private ResetPasswordResponseListener(IResetPasswordListener listener) {
        this.listener = listener;
    }

    public static TIApi.OnResponseListener create(IResetPasswordListener listener) {
        return new ResetPasswordResponseListener(listener);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is forwarded as received; no status check happens in this class.
        DataSource.handleResetPasswordResponse(listener, response);
    }
}
