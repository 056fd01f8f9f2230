/*
 * Response side of a news details request. The news id and BaseCallback given at creation are
 * stored, then passed with the Response to DataSource._lambda$getNewsDetails$50 once the reply
 * arrives.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$51 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final String newsId;

    private DataSource$$Lambda$51(String newsId, BaseCallback baseCallback) {
        this.newsId = newsId;
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(String newsId, BaseCallback baseCallback) {
        // Per-call allocation keeps concurrent news requests from sharing or overwriting each
        // other's id and callback.
        return new DataSource$$Lambda$51(newsId, baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$getNewsDetails$50(this.newsId, this.callback, response);
    }
}
