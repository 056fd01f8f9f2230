/*
 * Forwards a TIApi failure to DataSource._lambda$addBookmark$77 along with the BaseCallback
 * captured when lambdaFactory$ built this listener.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class DataSource$$Lambda$78 implements TIApi.OnFailureListener {
    private final BaseCallback arg$1;

    private DataSource$$Lambda$78(BaseCallback baseCallback) {
        this.arg$1 = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(BaseCallback baseCallback) {
        return new DataSource$$Lambda$78(baseCallback);
    }

    public void onFailure(Throwable throwable) {
        DataSource._lambda$addBookmark$77(this.arg$1, throwable);
    }
}
