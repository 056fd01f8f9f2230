/*
 * Keeps the callback of an alpha banner request and forwards it, with the error TIApi reports, to
 * DataSource's banner failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

final class GetAlphaBannerFailureListener implements TIApi.OnFailureListener {

    private final Callback callback;

    private GetAlphaBannerFailureListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * A fresh listener per call keeps each request's callback separate.
     */
    public static TIApi.OnFailureListener create(Callback callback) {
        return new GetAlphaBannerFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleGetAlphaBannerFailure(callback, e);
    }
}
