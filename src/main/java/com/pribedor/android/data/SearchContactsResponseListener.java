/*
 * TIApi response listener that stores the BaseCallback given to create(). On each onResponse it
 * forwards that callback with the retrofit2 Response to DataSource._lambda$searchContacts$105.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class SearchContactsResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private SearchContactsResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new SearchContactsResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is passed on uninspected, so any status or body checks happen in
        // DataSource.
        DataSource._lambda$searchContacts$105(callback, response);

    }
}
