/*
 * Binds the map and callback of an alpha conference update request to its success path. When TIApi
 * delivers a Response, all three go to DataSource's matching handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.Callback;

import java.util.HashMap;

import retrofit2.Response;

final class CheckAlphaConferenceUpdateResponseListener implements TIApi.OnResponseListener {

    private final HashMap map;
    private final Callback callback;

    private CheckAlphaConferenceUpdateResponseListener(HashMap map, Callback callback) {
        this.map = map;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(HashMap map, Callback callback) {
        return new CheckAlphaConferenceUpdateResponseListener(map, callback);
    }

    @Override
    public void onResponse(Response response) {
        // Arguments go map first, as in create. The failure listener for this request puts the
        // callback first instead.
        DataSource.handleCheckAlphaConferenceUpdateResponse(map, callback, response);
    }
}
