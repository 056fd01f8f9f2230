/*
 * TIApi response listener that stores the BaseCallback given to create(). On each onResponse it
 * passes that callback with the retrofit2 Response to DataSource._lambda$updateProfile$10.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class UpdateProfileResponseListener implements TIApi.OnResponseListener {

    private final BaseCallback callback;

    private UpdateProfileResponseListener(BaseCallback callback) {
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(BaseCallback callback) {
        return new UpdateProfileResponseListener(callback);
    }

    @Override
    public void onResponse(Response response) {
        // The Response is forwarded without inspection, so its handling is left to DataSource.
        DataSource._lambda$updateProfile$10(callback, response);
    }
}
