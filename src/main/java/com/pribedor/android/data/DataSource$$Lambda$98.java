/*
 * Captures a BaseCallback and an AddToGroupRequest. When the TIApi response arrives,
 * DataSource._lambda$addContactsIdsToGroup$98 receives the callback, that request and the Response
 * together.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.request.AddToGroupRequest;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final class DataSource$$Lambda$98 implements TIApi.OnResponseListener {
    private final BaseCallback arg$1;
    private final AddToGroupRequest arg$2;

    private DataSource$$Lambda$98(BaseCallback baseCallback, AddToGroupRequest addToGroupRequest) {
        this.arg$1 = baseCallback;
        // Only the reference is stored, so later changes to the same request object are seen by
        // the handler.
        this.arg$2 = addToGroupRequest;
    }

    public static TIApi.OnResponseListener lambdaFactory$(BaseCallback baseCallback, AddToGroupRequest addToGroupRequest) {
        return new DataSource$$Lambda$98(baseCallback, addToGroupRequest);
    }

    public void onResponse(Response response) {
        DataSource._lambda$addContactsIdsToGroup$98(this.arg$1, this.arg$2, response);
    }
}
