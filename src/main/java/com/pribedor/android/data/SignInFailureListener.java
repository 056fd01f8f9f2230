/*
 * Keeps the BaseCallback of a sign-in request and, if TIApi reports failure, forwards it with the
 * Throwable to DataSource's sign-in failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class SignInFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private SignInFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // Each call wraps the given callback in a new listener.
        return new SignInFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleSignInFailure(callback, e);
    }
}
