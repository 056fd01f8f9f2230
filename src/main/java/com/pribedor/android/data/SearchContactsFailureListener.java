/*
 * TIApi failure listener that stores the BaseCallback from create(). onFailure hands that callback
 * with the Throwable to DataSource._lambda$searchContacts$106.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

final class SearchContactsFailureListener implements TIApi.OnFailureListener {

    private final BaseCallback callback;

    private SearchContactsFailureListener(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a fresh listener on each call, each one bound to its own callback.
     */
    public static TIApi.OnFailureListener create(BaseCallback callback) {
        return new SearchContactsFailureListener(callback);
    }

    @Override
    public void onFailure(Throwable t) {
        DataSource._lambda$searchContacts$106(callback, t);
    }
}
