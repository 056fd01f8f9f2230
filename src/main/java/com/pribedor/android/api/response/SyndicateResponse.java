/*
 * Response with a syndicate's data in obj and an access status kept as a plain string.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.SyndicateDataResponse;

public class SyndicateResponse extends BaseResponse {
    public String access_status;
    public SyndicateDataResponse obj;
}
