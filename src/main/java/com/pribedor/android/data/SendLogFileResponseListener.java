/*
 * Hands the Response of a log file upload to DataSource. The listener carries no per-request data.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;

import retrofit2.Response;

final class SendLogFileResponseListener implements TIApi.OnResponseListener {

    /**
     * With no fields to hold, one shared instance serves every call, and create returns it each
     * time.
     */
    private static final SendLogFileResponseListener INSTANCE = new SendLogFileResponseListener();

    private SendLogFileResponseListener() {}

    public static TIApi.OnResponseListener create() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Response response) {
        DataSource.handleSendLogFileResponse(response);
    }
}
