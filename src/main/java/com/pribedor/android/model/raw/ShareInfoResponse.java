/*
 * BaseResponse carrying the share content for each target.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

public class ShareInfoResponse extends BaseResponse {
    public ShareInfoData shareInfo;
}
