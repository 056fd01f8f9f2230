/*
 * TIApi failure listener that keeps the BaseCallback from create(). onFailure hands that callback
 * and the Throwable to DataSource._lambda$getJobTitles$118.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetJobTitlesFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetJobTitlesFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new object on every call, with no null check on the callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new GetJobTitlesFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$getJobTitles$118(callback, t);
    }
}
