/*
 * TIApi response listener that stores the BaseCallback given to create(). On each onResponse it
 * forwards that callback with the retrofit2 Response to DataSource._lambda$deleteNotification$113.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DeleteNotificationResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private DeleteNotificationResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new DeleteNotificationResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // Whatever Response TIApi delivers is passed on without any status or body check, so all
        // handling of it lives in DataSource.
        DataSource._lambda$deleteNotification$113(callback, response);
    }
}
