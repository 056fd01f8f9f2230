/*
 * Keeps a job id and BaseCallback for one request. On response, it passes both with the Response
 * to DataSource._lambda$getJob$66, so the handler can tie the reply to the requested job.
 */
package com.pribedor.android.data;

import com.pribedor.android.api.TIApi;
import com.pribedor.android.ui.callback.BaseCallback;

import retrofit2.Response;

final /* synthetic */ class DataSource$$Lambda$67 implements TIApi.OnResponseListener {
    private final BaseCallback callback;
    private final String jobId;

    private DataSource$$Lambda$67(String jobId, BaseCallback baseCallback) {
        this.jobId = jobId;
        this.callback = baseCallback;
    }

    public static TIApi.OnResponseListener lambdaFactory$(String jobId, BaseCallback baseCallback) {
        // Builds a new listener per request, so each job's id and callback stay separate from
        // other pending requests.
        return new DataSource$$Lambda$67(jobId, baseCallback);
    }

    @Override // com.pribedor.android.api.TIApi.OnResponseListener
    public void onResponse(Response response) {
        DataSource._lambda$getJob$66(this.jobId, this.callback, response);
    }
}
