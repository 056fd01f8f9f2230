/*
 * TIApi response listener that stores the BaseCallback given to create(). On each onResponse it
 * forwards that callback and the retrofit2 Response to DataSource._lambda$searchSuggestions$0.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class SearchSuggestionsResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private SearchSuggestionsResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new SearchSuggestionsResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // Nothing is checked or caught here, and the Response reaches DataSource exactly as TIApi
        // delivered it.
        DataSource._lambda$searchSuggestions$0(callback, response);
    }
}
