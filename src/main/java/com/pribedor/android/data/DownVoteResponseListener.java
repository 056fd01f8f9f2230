/*
 * TIApi response listener that captures a BaseCallback and a String id at creation. On onResponse
 * it forwards callback, id and the retrofit2 Response, in that order, to
 * DataSource._lambda$downVote$109.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DownVoteResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    /**
     * Fixed for the listener's life, so the id used is always the one given to create().
     */
    private final String id;

    private DownVoteResponseListener(BaseCallback callback, String id) {
        this.callback = callback;
        this.id = id;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback, String id) {
        return new DownVoteResponseListener(callback, id);
    }

    @Override
    public void onResponse(Response response) {
        DataSource._lambda$downVote$109(callback, id, response);
    }
}
