/*
 * Wraps a captured string and BaseCallback as a TIApi response listener. onResponse hands them, in
 * that order, with the Response to DataSource._lambda$addBookmark$76.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$77 implements TIApi.OnResponseListener {
    private final String arg$1;
    private final BaseCallback arg$2;

    private DataSource$$Lambda$77(String str, BaseCallback baseCallback) {
        this.arg$1 = str;
        this.arg$2 = baseCallback;
    }

    /**
     * A fresh listener is returned per call, so separate requests keep separate captured values.
     */
    public static TIApi.OnResponseListener lambdaFactory$(String str, BaseCallback baseCallback) {
        return new DataSource$$Lambda$77(str, baseCallback);
    }

    public void onResponse(Response response) {
        DataSource._lambda$addBookmark$76(this.arg$1, this.arg$2, response);
    }
}
