/*
 * Holds a BaseCallback and one string, and on a TIApi response passes both plus the Response to
 * DataSource._lambda$changeChatGroupTitle$96.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$96 implements TIApi.OnResponseListener {
    private final BaseCallback arg$1;
    private final String arg$2;

    private DataSource$$Lambda$96(BaseCallback baseCallback, String str) {
        this.arg$1 = baseCallback;
        this.arg$2 = str;
    }

    /**
     * Each call yields a new listener, so the string and callback of one request never mix with
     * another's.
     */
    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback, String str) {
        return new DataSource$$Lambda$96(baseCallback, str);
    }

    public void onResponse(Response response) {
        DataSource._lambda$changeChatGroupTitle$96(this.arg$1, this.arg$2, response);
    }
}
