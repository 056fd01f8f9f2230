/*
 * Captures the whole state of one bookmarks page request and replays it, with the Response, into
 * DataSource._lambda$bookmarks$56. That state is the callback, filters adapter, refresh layout,
 * view, bookmark type, page, page size, since value, refresh flag and a list. Final fields mean
 * the handler sees exactly the arguments of the request that produced this response, even if later
 * requests use other values.
 */
package com.pribedor.android.data;

import android.view.View;

import com.pribedor.android.adapters.BookmarkFiltersAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

import java.util.ArrayList;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$57 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final BookmarkFiltersAdapter adapter;
    private final SwipyRefreshLayout layout;
    private final View view;
    private final BookmarkItem.Type type;
    private final int page;
    private final int pageSize;
    private final long since;
    private final boolean refresh;
    /**
     * Stores the caller's list reference without copying it, so the handler and the caller work on
     * one shared list object.
     */
    private final ArrayList bookmarks;

    private DataSource$$Lambda$57(BaseCallback baseCallback, BookmarkFiltersAdapter bookmarkFiltersAdapter, SwipyRefreshLayout swipyRefreshLayout, View view, BookmarkItem.Type type, int page, int pageSize, long since, boolean refresh, ArrayList arrayList) {
        this.callback = baseCallback;
        this.adapter = bookmarkFiltersAdapter;
        this.layout = swipyRefreshLayout;
        this.view = view;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
        this.since = since;
        this.refresh = refresh;
        this.bookmarks = arrayList;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback, BookmarkFiltersAdapter bookmarkFiltersAdapter, SwipyRefreshLayout swipyRefreshLayout, View view, BookmarkItem.Type type, int page, int pageSize, long since, boolean refresh, ArrayList arrayList) {
        return new DataSource$$Lambda$57(baseCallback, bookmarkFiltersAdapter, swipyRefreshLayout, view, type, page, pageSize, since, refresh, arrayList);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        // Argument order must match the handler's parameters. Page and pageSize are both int, so
        // swapping them would still compile but mix up the paging values.
        DataSource._lambda$bookmarks$56(this.callback, this.adapter, this.layout, this.view, this.type, this.page, this.pageSize, this.since, this.refresh, this.bookmarks, response);
    }
}
