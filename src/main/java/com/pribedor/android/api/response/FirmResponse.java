/*
 * Response wrapping a single firm's data in obj, beside the inherited status and version.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.FirmDataResponse;

public class FirmResponse extends BaseResponse {
    public FirmDataResponse obj;
}
