/*
 * Keeps a ranking id and BaseCallback for one request. On response it forwards them with the
 * Response to DataSource._lambda$getRankingDetails$52, so the handler can match the reply to its
 * ranking.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$53 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final String rankingId;

    private DataSource$$Lambda$53(String rankingId, BaseCallback baseCallback) {
        this.rankingId = rankingId;
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(String rankingId, BaseCallback baseCallback) {
        // The factory takes the id first and the callback second, the same order the constructor
        // stores and the handler receives them.
        return new DataSource$$Lambda$53(rankingId, baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$getRankingDetails$52(this.rankingId, this.callback, response);
    }
}
