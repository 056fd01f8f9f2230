/*
 * Forwards a TIApi Response, with the BaseCallback captured by lambdaFactory$, to
 * DataSource._lambda$getAlphaConferenceAttendees$86.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$86 implements TIApi.OnResponseListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$86(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$86(baseCallback);
    }

    /**
     * Nothing is read from the Response here; the static handler does all of the work on it.
     */
    public void onResponse(Response response) {
        DataSource._lambda$getAlphaConferenceAttendees$86(this.arg$1, response);
    }
}
