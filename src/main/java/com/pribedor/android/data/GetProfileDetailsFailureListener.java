/*
 * Keeps the BaseCallback of a profile details request and, on TIApi failure, forwards it with the
 * Throwable to DataSource. It stores no profile id.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetProfileDetailsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetProfileDetailsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // Each call creates a separate listener for that callback.
        return new GetProfileDetailsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetProfileDetailsFailure(callback, e);
    }
}
