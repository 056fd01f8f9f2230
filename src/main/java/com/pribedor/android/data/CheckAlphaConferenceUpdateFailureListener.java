/*
 * Carries the callback and map of an alpha conference update request to its failure path. When
 * TIApi reports that the call failed, it passes both, with the Throwable, to DataSource's matching
 * handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import java.util.HashMap;

final class CheckAlphaConferenceUpdateFailureListener implements TIApi.OnFailureListener {

    private final Callback callback;
    private final HashMap map;

    private CheckAlphaConferenceUpdateFailureListener(Callback callback, HashMap map) {
        this.callback = callback;
        this.map = map;
    }

    public static TIApi.OnFailureListener create(Callback callback, HashMap map) {
        return new CheckAlphaConferenceUpdateFailureListener(callback, map);
    }

    @Override
    public void onFailure(Throwable e) {
        // The map is the reference given to create, stored without copying, so the handler sees
        // that same map object.
        DataSource.handleCheckAlphaConferenceUpdateFailure(callback, map, e);
    }
}
