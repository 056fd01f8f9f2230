/*
 * Carries an InternalStorage and a BaseCallback for one sign-in request. When TIApi delivers a
 * Response, it forwards them with it to DataSource's sign-in response handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class SignInResponseListener implements TIApi.OnResponseListener {

    /**
     * The storage object passed to create. Only the response path receives it; the sign-in failure
     * listener holds a callback alone.
     */
    private final InternalStorage storage;
    private final BaseCallback callback;

    private SignInResponseListener(InternalStorage storage, BaseCallback callback) {
        this.storage = storage;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(InternalStorage storage, BaseCallback callback) {
        return new SignInResponseListener(storage, callback);
    }

    @Override
    public void onResponse(Response response) {
        // The order is storage, callback, response, the same order create takes.
        DataSource.handleSignInResponse(storage, callback, response);
    }
}
