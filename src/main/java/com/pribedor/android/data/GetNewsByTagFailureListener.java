/*
 * Keeps the BaseCallback of a news-by-tag request and, if TIApi reports failure, forwards it with
 * the Throwable to DataSource.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetNewsByTagFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetNewsByTagFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // Each call gives a separate listener bound to the given callback.
        return new GetNewsByTagFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetNewsByTagFailure(callback, e);
    }
}
