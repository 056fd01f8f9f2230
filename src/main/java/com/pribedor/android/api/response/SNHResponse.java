/*
 * Response wrapping one SNHDataResponse in obj, beside the inherited status and version.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.SNHDataResponse;

public class SNHResponse extends BaseResponse {
    public SNHDataResponse obj;
}
