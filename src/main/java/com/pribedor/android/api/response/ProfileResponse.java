/*
 * Response wrapping a profile with its metadata in obj, plus the inherited status and version.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;

public class ProfileResponse extends BaseResponse{
    public ProfileDataWithMetaResponse obj;
}
