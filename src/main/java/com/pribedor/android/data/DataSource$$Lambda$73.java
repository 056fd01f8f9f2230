/*
 * Carries a notifications list, a BaseCallback, the page and the page size of one request into a
 * response listener. On response it passes them with the Response to
 * DataSource._lambda$notificationsList$72, whose parameter order (list, callback, page, pageSize,
 * response) differs from the order of the fields.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$73 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final int page;
    private final int pageSize;
    /**
     * Keeps the caller's list reference uncopied, so the handler works on the same list object the
     * caller passed in.
     */
    private final ArrayList notifications;

    private DataSource$$Lambda$73(ArrayList arrayList, BaseCallback baseCallback, int page, int pageSize) {
        this.notifications = arrayList;
        this.callback = baseCallback;
        this.page = page;
        this.pageSize = pageSize;
    }

    public static TIApi.OnResponseListener lambdaFactory$(ArrayList arrayList, BaseCallback baseCallback, int page, int pageSize) {
        return new DataSource$$Lambda$73(arrayList, baseCallback, page, pageSize);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        // Page and pageSize are both int, so swapping them would still compile but mix up the
        // paging values; keep this order matched to the handler.
        DataSource._lambda$notificationsList$72(this.notifications, this.callback, this.page, this.pageSize, response);
    }
}
