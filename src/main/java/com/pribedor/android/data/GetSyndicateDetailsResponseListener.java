/*
 * Binds a syndicate id and a BaseCallback to one syndicate details request. It forwards both, with
 * the Response TIApi delivers, to DataSource's syndicate details handler.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class GetSyndicateDetailsResponseListener implements TIApi.OnResponseListener {

    /**
     * Id passed to create. It is handed to the handler next to the reply.
     */
    private final String id;
    private final BaseCallback callback;

    private GetSyndicateDetailsResponseListener(String id, BaseCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    public static TIApi.OnResponseListener create(String id, BaseCallback callback) {
        return new GetSyndicateDetailsResponseListener(id, callback);
    }

    @Override
    public void onResponse(Response response) {
        DataSource.handleGetSyndicateDetailsResponse(id, callback, response);
    }
}
