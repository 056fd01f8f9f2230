/*
 * Failure counterpart of the notifications page request. It keeps the list, callback and page, but
 * not the page size, and forwards them with the throwable to
 * DataSource._lambda$notificationsList$73.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

final /* synthetic */ class DataSource$$Lambda$74 implements TIApi.OnFailureListener {
    private final BaseCallback callback;
    private final int page;
    private final ArrayList notifications;

    private DataSource$$Lambda$74(ArrayList arrayList, BaseCallback baseCallback, int page) {
        this.notifications = arrayList;
        this.callback = baseCallback;
        this.page = page;
    }

    public static TIApi.OnFailureListener lambdaFactory$(ArrayList arrayList, BaseCallback baseCallback, int page) {
        // The factory order (list, callback, page) is the order the handler receives, so new
        // parameters must be added consistently in the factory, the constructor and onFailure.
        return new DataSource$$Lambda$74(arrayList, baseCallback, page);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$notificationsList$73(this.notifications, this.callback, this.page, throwable);
    }
}
