/*
 * Binds an event id and a BaseCallback to one event details request. It forwards both, with the
 * Response TIApi delivers, to DataSource's event details handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetEventDetailsResponseListener implements TIApi.OnResponseListener {

    /**
     * Id passed to create. It is handed to the handler next to the reply.
     */
    private final String id;
    private final BaseCallback callback;

    private GetEventDetailsResponseListener(String id, BaseCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(String id, BaseCallback callback) {
        return new GetEventDetailsResponseListener(id, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource.handleGetEventDetailsResponse(id, callback, response);
    }
}
