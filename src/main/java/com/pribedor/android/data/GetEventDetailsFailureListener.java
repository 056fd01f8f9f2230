/*
 * Forwards an event details failure to DataSource with the BaseCallback captured at creation.
 * Unlike the response listener, it holds no event id.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class GetEventDetailsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private GetEventDetailsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new GetEventDetailsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        // Only the callback and the Throwable reach the handler.
        DataSource.handleGetEventDetailsFailure(callback, e);
    }
}
