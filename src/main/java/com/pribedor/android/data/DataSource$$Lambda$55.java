/*
 * Routes a TIApi search response, together with the BaseCallback captured at creation, to
 * DataSource._lambda$getSearchFor$54. No query or paging values are kept here.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$55 implements TIApi.OnResponseListener {
    private final BaseCallback callback;

    private DataSource$$Lambda$55(BaseCallback baseCallback) {
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        // A fresh instance each time, since each search supplies its own callback.
        return new DataSource$$Lambda$55(baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$getSearchFor$54(this.callback, response);
    }
}
