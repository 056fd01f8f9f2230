/*
 * TIApi failure listener that holds a Callback rather than a BaseCallback. onFailure forwards it
 * with the Throwable to DataSource._lambda$sendReport$108.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

final class SendReportFailureListener implements TIApi.OnFailureListener {

    private final Callback callback;

    private SendReportFailureListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new object on every call, with no null check on the callback.
     */
    public static TIApi.OnFailureListener create(Callback callback) {
        return new SendReportFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$sendReport$108(callback, t);
    }
}
