/*
 * Carries two strings and a BaseCallback into the removeBookmark response path. onResponse passes
 * them in constructor order, followed by the Response, to DataSource._lambda$removeBookmark$78.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$79 implements TIApi.OnResponseListener {
    private final String arg$1;
    private final String arg$2;
    private final BaseCallback arg$3;

    private DataSource$$Lambda$79(String str, String str2, BaseCallback baseCallback) {
        this.arg$1 = str;
        this.arg$2 = str2;
        this.arg$3 = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(String str, String str2, BaseCallback baseCallback) {
        return new DataSource$$Lambda$79(str, str2, baseCallback);
    }

    public void onResponse(Response response) {
        // The order must match the handler's parameters; both extra values are Strings, so a swap
        // would still compile.
        DataSource._lambda$removeBookmark$78(this.arg$1, this.arg$2, this.arg$3, response);
    }
}
