/*
 * Failure path for the bookmarks request. It keeps only the SwipyRefreshLayout and BaseCallback,
 * and passes them with the throwable to DataSource._lambda$bookmarks$57. The paging values,
 * adapter and list are not carried, so the handler cannot use them.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

final /* synthetic */ class DataSource$$Lambda$58 implements TIApi.OnFailureListener {
    private final BaseCallback callback;
    private final SwipyRefreshLayout layout;

    private DataSource$$Lambda$58(SwipyRefreshLayout swipyRefreshLayout, BaseCallback baseCallback) {
        this.layout = swipyRefreshLayout;
        this.callback = baseCallback;
    }

    public static TIApi.OnFailureListener lambdaFactory$(SwipyRefreshLayout swipyRefreshLayout, BaseCallback baseCallback) {
        // Takes the layout first and the callback second, matching both the constructor and the
        // handler call.
        return new DataSource$$Lambda$58(swipyRefreshLayout, baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnFailureListener
    public void onFailure(Throwable throwable) {
        DataSource._lambda$bookmarks$57(this.layout, this.callback, throwable);
    }
}
