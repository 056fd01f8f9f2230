/*
 * Keeps the BaseCallback of a syndicate details request and, on TIApi failure, forwards it with
 * the Throwable to DataSource. It stores no syndicate id.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetSyndicateDetailsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetSyndicateDetailsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // Each call creates a separate listener for that callback.
        return new GetSyndicateDetailsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetSyndicateDetailsFailure(callback, e);
    }
}
