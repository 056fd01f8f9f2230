/*
 * Keeps the BaseCallback of a search suggestions request and, on TIApi failure, forwards it with
 * the Throwable to DataSource's suggestions failure handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class SearchSuggestionsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private SearchSuggestionsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnFailureListener create(BaseCallback callback) {
        // A separate listener per call, bound to the given callback.
        return new SearchSuggestionsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable e) {
        DataSource.handleSearchSuggestionsFailure(callback, e);
    }
}
