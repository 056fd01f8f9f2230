/*
 * Response wrapping one job's data in obj, next to the inherited status and version.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.JobDataResponse;

public class JobResponse extends BaseResponse {
    public JobDataResponse obj;
}
