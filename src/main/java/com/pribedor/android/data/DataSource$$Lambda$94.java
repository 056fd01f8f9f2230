/*
 * Captures a BaseCallback and two strings. On a TIApi response it passes all three, in that order,
 * with the Response to DataSource._lambda$leaveGroupChat$94.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$94 implements TIApi.OnResponseListener {
    private final BaseCallback arg$1;
    private final String arg$2;
    private final String arg$3;

    private DataSource$$Lambda$94(BaseCallback baseCallback, String str, String str2) {
        this.arg$1 = baseCallback;
        this.arg$2 = str;
        this.arg$3 = str2;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback, String str, String str2) {
        return new DataSource$$Lambda$94(baseCallback, str, str2);
    }

    public void onResponse(Response response) {
        // The callback goes first here, and the two strings must stay in constructor order, since
        // swapping them would still compile.
        DataSource._lambda$leaveGroupChat$94(this.arg$1, this.arg$2, this.arg$3, response);
    }
}
